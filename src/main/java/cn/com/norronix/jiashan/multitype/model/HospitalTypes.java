/*
 * Groups places under titled categories. Each HospitalType pairs a title with its list of
 * AddressInfo entries, and HospitalTypes holds the list of those groups.
 */
package cn.com.norronix.jiashan.multitype.model;

import java.util.List;

public class HospitalTypes {


    public List<HospitalType> hospitalTypes;

    public HospitalTypes(List<HospitalType> hospitalTypes) {
        this.hospitalTypes = hospitalTypes;
    }

    public static class HospitalType {
        public HospitalType(String title, List<AddressInfo> hospitals) {
            this.title = title;
            this.hospitals = hospitals;
        }

        public String title;
        public List<AddressInfo> hospitals;
    }

}
