/*
 * Callback that receives the MyData item whose card was tapped in AdapterData.
 */
package ua.pl.prayerbook.master;

import ua.pl.prayerbook.master.pojo.MyData;

public interface MasterClickListener {
    void onClickToPosition(MyData myData);
}
