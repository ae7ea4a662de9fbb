/*
 * Wraps an address-list reply: status, error and type strings around a list of addresses, each
 * holding contact, address lines, region, coordinates and agent and shop ids. Only getters exist,
 * so the class itself never changes a loaded address.
 */
package com.eltalin.baidushenghuo.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean {

    private int status;
    private String error;
    private String type;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, and every field is a boxed number, a String or a primitive, so one address can
     * be passed whole with Java serialization.
     */
    public static class DataBean implements Serializable {

        private Long id;
        private String buyer;
        private String telephone;
        private String address;
        private String address2;
        private String address3;
        private String city;
        private String province;
        private String country;
        private String deputy;
        private String email;
        private String extra1;
        private String extra2;
        /**
         * Boxed Double, so an unset coordinate reads null, not 0.0, and unboxing it throws
         * NullPointerException.
         */
        private Double lat;
        private Double lng;
        /**
         * agentId is a Long but agentAddressId a String, so the two cannot be compared without a
         * conversion.
         */
        private Long agentId;
        private String agentAddressId;
        private Long shopId;
        /**
         * Primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
         */
        private int isDefault;
        /**
         * Also primitive, reads false unless set, and is not transient, so its value goes along
         * with Java serialization.
         */
        private boolean select;

        public Long getId() {
            return id;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getCity() {
            return city;
        }

        public String getProvince() {
            return province;
        }

        public String getCountry() {
            return country;
        }

        public String getDeputy() {
            return deputy;
        }

        public String getEmail() {
            return email;
        }

        public String getExtra1() {
            return extra1;
        }

        public String getExtra2() {
            return extra2;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public Long getAgentId() {
            return agentId;
        }

        public String getAgentAddressId() {
            return agentAddressId;
        }

        public Long getShopId() {
            return shopId;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
