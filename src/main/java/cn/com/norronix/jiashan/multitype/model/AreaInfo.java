/*
 * One administrative area entry from JSON, with level, parent, code and name. It is exposed to a
 * wheel picker, which shows name as the text and uses code to identify the choice.
 */
package cn.com.norronix.jiashan.multitype.model;

import cn.com.norronix.widget.multitype.view.WheelValueViewBinder;

public class AreaInfo implements WheelValueViewBinder.WheelValue {

    /**
     * lev : 1
     * parent : 4800
     * code : 5200
     * name : 贵州省
     */

    public String lev;
    public String parent;
    public String code;
    public String name;


    @Override
    public String getWheelText() {
        return name;
    }

    @Override
    public String getWheelCode() {
        return code;
    }
}
