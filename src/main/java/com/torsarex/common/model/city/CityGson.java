/*
 * Mirrors the city data file as three nested levels: province, then city, then district, each with
 * a name and string coordinates. The classes have no setters or constructors, so fields are filled
 * only by reflection-based deserialization. Any list the data leaves out stays null.
 */
package com.torsarex.common.model.city;

import java.util.List;

/**
 * The city data file (assets/city.json): provinces, their cities and the cities' districts, each
 * with its name and coordinates.
 */
public class CityGson {
    private List<ProvinceBean> provinces;

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }

    public static class ProvinceBean {
        private String areaName;
        private String areaLat;
        private String areaLon;
        private List<CityBean> citys;

        public String getAreaName() { return areaName; }
        public String getAreaLat() { return areaLat; }
        public String getAreaLon() { return areaLon; }
        public List<CityBean> getCitys() { return citys; }

        public static class CityBean {
            private String areaName;
            private String areaLat;
            private String areaLon;
            private List<AreaBean> areas;

            public String getAreaName() { return areaName; }
            public String getAreaLat() { return areaLat; }
            public String getAreaLon() { return areaLon; }
            public List<AreaBean> getAreas() { return areas; }

            /**
             * This nested AreaBean is a separate class from
             * com.torsarex.common.model.city.AreaBean. Inside CityBean the simple name refers to
             * this one, so code that uses both needs a qualified name.
             */
            public static class AreaBean {
                private String areaName;
                private String areaLat;
                private String areaLon;

                public String getAreaName() { return areaName; }
                public String getAreaLat() { return areaLat; }
                public String getAreaLon() { return areaLon; }
            }
        }
    }
}
