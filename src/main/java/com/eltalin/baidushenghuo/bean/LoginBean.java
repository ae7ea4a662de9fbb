package com.eltalin.baidushenghuo.bean;

import java.util.List;

/**
 * Carries a login result: a boxed status, error text and an info object with the token, profile
 * fields, the hx account pair, VIP expiry, company state and a list of addresses. The nesting runs
 * from LoginBean to InfoBean to each UserAddressBean, all reached through getters only.
 */
public class LoginBean {

    /**
     * Boxed, unlike the int status of most response classes here, so getStatus can return null,
     * and comparing it directly to an int literal then throws NullPointerException on unboxing.
     */
    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String token;
        private String username;
        private String name;
        private String telPhone;
        private String signPhoto;
        private String province;
        private String city;
        /**
         * Primitive, so a missing user type reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int userType;
        private String hxAccount;
        private String hxPassword;
        /**
         * Null when no address list was set, so iterating it without a check throws
         * NullPointerException.
         */
        private List<UserAddressBean> userAddress;
        /**
         * Boxed, so null means no expiry value was set, which is distinct from 0.
         */
        private Long vipExpireTime;
        private Integer companyUserState;

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getUserType() {
            return userType;
        }

        public String getHxAccount() {
            return hxAccount;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public List<UserAddressBean> getUserAddress() {
            return userAddress;
        }

        public Long getVipExpireTime() {
            return vipExpireTime;
        }

        public Integer getCompanyUserState() {
            return companyUserState;
        }

        public static class UserAddressBean {

            private Long id;
            private String buyer;
            private String telephone;
            private String address;
            private Double lat;
            private Double lng;
            /**
             * Primitive int, so an address without this flag reads as 0.
             */
            private int isDefault;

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

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            public int getIsDefault() {
                return isDefault;
            }
        }
    }
}
