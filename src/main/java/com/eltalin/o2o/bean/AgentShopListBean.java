/*
 * Maps a JSON response carrying a page of shop info entries with status, error, total count and
 * size. Lombok generates chained setters, getters and toString; unknown fields are ignored.
 */
package com.eltalin.o2o.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
@ToString
public class AgentShopListBean {
    private  String error ;
    private  Integer status;
    private  Integer totalCount;
    private  Integer  size;
    private  List<com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean> data;




}
