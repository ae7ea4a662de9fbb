/*
 * Maps a generic JSON reply of status, type, info and error; Lombok writes the accessors and
 * unknown fields are skipped.
 */
package com.eltalin.o2o.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
@ToString
public class CommonResponseBean {
    private Integer status;
    private String type;
    private String info;
    private String error;
}
