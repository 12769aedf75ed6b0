/*
 * Holds a user's address list. Each Indent stores recipient details, a free-text detail line and
 * four optional AreaBean levels, and can rebuild its combined address string from them. Indent is
 * an inner, non-static class, so every instance keeps a hidden reference to the IndentInfo that
 * created it, and serializing an Indent also serializes that outer object.
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class IndentInfo extends TextBean {

    private List<Indent> data;

    public List<Indent> getData() {
        return data;
    }

    public void setData(List<Indent> data) {
        this.data = data;
    }

    /**
     * 一个收货地址（新建时用 new IndentInfo().new Indent()）
     */
    public class Indent implements Serializable {

        private String id;
        private String recvname;
        private String recvphone;
        /**
         * 详细地址；allAddress 为省市区街道加详细地址
         */
        private String address;
        /**
         * allAddress changes only when one of the setAllAddress overloads runs; changing an area
         * or the detail line afterwards leaves the old combined text in place until it is rebuilt.
         */
        private String allAddress;
        private AreaBean province;
        private AreaBean city;
        private AreaBean district;
        private AreaBean street;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecvname() {
            return recvname;
        }

        public void setRecvname(String recvname) {
            this.recvname = recvname;
        }

        public String getRecvphone() {
            return recvphone;
        }

        public void setRecvphone(String recvphone) {
            this.recvphone = recvphone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAllAddress() {
            return allAddress;
        }

        public void setAllAddress(String allAddress) {
            this.allAddress = allAddress;
        }

        /**
         * 由省、市、区、街道的名称和详细地址重新拼出完整地址
         */
        public void setAllAddress() {
            StringBuilder builder = new StringBuilder();
            // The array fixes the order: province, city, district, street, with the detail line
            // appended last.
            AreaBean[] areas = {province, city, district, street};
            for (AreaBean area : areas) {
                // Levels that are null or have a null name are skipped, and names are joined with
                // no separator. For example, province named P, city null, district named D, street
                // with a null name and address X give PDX.
                if (area != null && area.getName() != null) {
                    builder.append(area.getName());
                }
            }
            if (address != null) {
                builder.append(address);
            }
            // When every part is null the result is an empty string, not null.
            this.allAddress = builder.toString();
        }

        public AreaBean getProvince() {
            return province;
        }

        public void setProvince(AreaBean province) {
            this.province = province;
        }

        public AreaBean getCity() {
            return city;
        }

        public void setCity(AreaBean city) {
            this.city = city;
        }

        public AreaBean getDistrict() {
            return district;
        }

        public void setDistrict(AreaBean district) {
            this.district = district;
        }

        public AreaBean getStreet() {
            return street;
        }

        public void setStreet(AreaBean street) {
            this.street = street;
        }
    }

    /**
     * 地址中的一级地区（省、市、区或街道）
     */
    public static class AreaBean implements Serializable {

        /**
         * AreaBean is static, so unlike Indent it can be built without an IndentInfo.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
