/*
 * Mutable holder for a list of Unit_1. The constructor and setter store the given list reference
 * as is.
 */
package cn.com.norronix.jiashan.api.model;

import java.util.List;

public class Unit_1s {

    private List<Unit_1> unit1s;

    public Unit_1s(List<Unit_1> unit1s) {
        this.unit1s = unit1s;
    }

    public List<Unit_1> getUnit1s() {
        return unit1s;
    }

    public void setUnit1s(List<Unit_1> unit1s) {
        this.unit1s = unit1s;
    }
}
