/*
 * Holds one delivery time window as start and end hour and minute, plus a selected flag and the
 * index of a work day. The Integer fields are null until set. The copy constructor copies only the
 * four time values, so a copy starts unselected with no work day.
 */
package com.eltalin.o2o.bean;

public class DeliveryTimeBean {


    /**
     * Defaults to false so getSelect never returns null unless set to null.
     */
    private Boolean isSelect =false;
    private Integer workDayPos =null;
    private Integer stratHour ;
    private Integer  startMinute ;
    private Integer  endHour ;
    private Integer  endMinute;

    public DeliveryTimeBean() {
    }

    /**
     * Throws if the source is null; selection and work day are not copied.
     */
    public DeliveryTimeBean(DeliveryTimeBean deliveryTimeBean) {
        this.stratHour = deliveryTimeBean.getStratHour();
        this.startMinute = deliveryTimeBean.getStartMinute();
        this.endHour = deliveryTimeBean.getEndHour();
        this.endMinute = deliveryTimeBean.getEndMinute();
    }

    public Integer getWorkDayPos() {
        return workDayPos;
    }

    public void setWorkDayPos(Integer workDayPos) {
        this.workDayPos = workDayPos;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Integer getStratHour() {
        return stratHour;
    }

    public void setStratHour(Integer stratHour) {
        this.stratHour = stratHour;
    }

    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }
}
