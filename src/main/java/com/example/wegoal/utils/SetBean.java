/*
 * Identifies a selected action by its server id and local id. equals and hashCode use only these
 * two values, so it works as a key in sets and in list removal.
 */
package com.example.wegoal.utils;

/**
 * 批量处理已完成行动时选中的一项. 以 id 和本地id 区分, 开始时间不参与比较,
 * 这样取消勾选某一行时能移除进入页面时加入的同一行动.
 */
public class SetBean {
    private Long id;
    private Long idlocal;

    public SetBean(long id, long idlocal) {
        this.id = id;
        this.idlocal = idlocal;
    }

    /**
     * 列表中的一行; 同一行动的各次重复只算一项, 所以开始时间不保存.
     */
    public SetBean(long id, long idlocal, long startTime) {
        // startTime is accepted but dropped, so beans built with different times compare equal.
        this(id, idlocal);
    }

    public Long getId() {
        return id;
    }

    public Long getIdlocal() {
        return idlocal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetBean)) return false;
        SetBean other = (SetBean) o;
        // The boxed Long values are compared with equals; == would compare object identity.
        return id.equals(other.id) && idlocal.equals(other.idlocal);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + idlocal.hashCode();
    }
}
