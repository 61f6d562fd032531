/*
 * Serializable base for the data models: a string id, an int status and two long timestamps. The
 * fields are protected so subclasses can reach them directly.
 */
package com.torlarex.base_lib.model.general;

import java.io.Serializable;

/**
 * 所有数据模型的基类：id、状态、创建时间和更新时间（毫秒）
 */
public class DoObject implements Serializable {

    protected String id;
    protected int status;
    protected long createtime;
    protected long updatetime;

    public DoObject() {
    }

    public DoObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        // The subclass name comes from getClass. For example, a Brand with id b1 and nothing else
        // set prints Brand{id='b1', status=0, createtime=0, updatetime=0}, and a null id prints as
        // 'null'.
        return getClass().getSimpleName() + "{id='" + id + "', status=" + status
                + ", createtime=" + createtime + ", updatetime=" + updatetime + "}";
    }
}
