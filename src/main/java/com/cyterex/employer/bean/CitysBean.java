/*
 * Models a three-level address tree in which every level keeps its children in a list named city:
 * provinces hold cities, cities hold districts, and districts carry only an address string.
 */
package com.cyterex.employer.bean;

import java.util.List;

/**
 * The province/city/district tree of assets/addressCityAddAll.json, parsed with fastjson.
 */
public class CitysBean {

    /**
     * Every class here has setters, so a bean mapper can fill the tree. A level absent from the
     * data stays null rather than an empty list, so walk it with null checks.
     */
    private List<ProvinceBean> city;

    public List<ProvinceBean> getCity() {
        return city;
    }

    public void setCity(List<ProvinceBean> city) {
        this.city = city;
    }

    public static class ProvinceBean {
        private String address;
        private List<CityBean> city;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public static class CityBean {
            private String address;
            private List<DistrictBean> city;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public List<DistrictBean> getCity() {
                return city;
            }

            public void setCity(List<DistrictBean> city) {
                this.city = city;
            }

            /**
             * Leaf level: no city list below it.
             */
            public static class DistrictBean {
                private String address;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }
        }
    }
}
