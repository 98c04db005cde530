/*
 * Holds one collected record as public mutable fields (an id, a timestamp string and an info
 * string), with constructors for the two text fields or all three, and a toString for logging.
 */
package com.pelritec.internal;

/**
 * 数据采集基础实体
 */
public class DCBean {

    /**
     * Left null when the two-argument constructor is used.
     */
    public Long id;
    public String timestamp;
    public String info;

    @Override
    public String toString() {
        return "DCBean{" +
                "id=" + id +
                ", timestamp='" + timestamp + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

    public DCBean(){

    }

    /**
     * 插入摄取的数据——行为
     * @param timestamp
     * @param info
     */
    public DCBean(String timestamp,String info){
            this.info = info;
        this.timestamp = timestamp;
    }

    /**
     * 插入摄取的数据——行为
     * @param id
     * @param timestamp
     * @param info
     */
    public DCBean(Long id,String timestamp,String info){
        this.id = id;
        this.timestamp = timestamp;
        this.info = info;
    }


}
