/*
 * Plain data holder for one list row. Each constructor fills only the fields its row kind needs,
 * and every other field keeps its Java default (0 or null) until a setter fills it. The
 * notification constructor sets only the four text fields at the end, while the longer
 * constructors carry the action fields. A mapper can also create an empty row and fill the fields
 * that have setters.
 */
package com.example.wegoal.ui.home.bean;

/**
 * 首页/分组/搜索/批量列表的一行. isAction 是行的类型 (1 行动, 2 已完成, 4 无内容, 5 标题, 6 分组, 7 文件夹,
 * 13/14 特殊行 ...). 时间单位为秒. 列表多由拼好的 JSON 文本经 fastjson 转成本类, 所以 JSON 中的键都有 setter.
 */
public class ProjectItemBean {
    private long id;
    private long idlocal;
    private String name;
    private int icon;
    /**
     * Stays 0, as does dueTime, when a constructor without times is used.
     */
    private long startTime;
    private long dueTime;
    private String contextId;
    private String cycle;
    private String description;
    private int flag;
    /**
     * Stays 0 with the no-argument constructor, and 0 is not among the documented kinds, so it
     * must come from setIsAction or the JSON.
     */
    private int isAction;
    private long count;         // 重复的第几次
    private int level;          // 缩进层级
    private int color;
    private int type;
    private String text;
    private int progress;
    private String contactid;
    private String title;       // 通知行 (14)
    private String summary;
    private String content;
    /**
     * Kept as text, unlike startTime and dueTime, which are numeric seconds.
     */
    private String createTime;

    /**
     * Lets a mapper create an empty row and then fill it through the setters below.
     */
    public ProjectItemBean() {
    }

    /**
     * Row carrying only its kind; every other field stays 0 or null.
     */
    public ProjectItemBean(int isAction) {
        this.isAction = isAction;
    }

    /**
     * Kind plus a label, for example new ProjectItemBean("Today", 5) for a title row, since 5 is
     * the title kind.
     */
    public ProjectItemBean(String name, int isAction) {
        this.name = name;
        this.isAction = isAction;
    }

    /**
     * 排序列表: 只有id和名称
     */
    public ProjectItemBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 通知行
     */
    public ProjectItemBean(int isAction, String title, String summary, String content, String createTime) {
        this.isAction = isAction;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.createTime = createTime;
    }

    /**
     * Full row for an action or finished item; level, color, type, text, progress, contactid and
     * count are not taken here and stay 0 or null.
     */
    public ProjectItemBean(long id, long idlocal, String name, int icon, long startTime, long dueTime, String contextId,
                           String cycle, String description, int flag, int isAction) {
        this.id = id;
        this.idlocal = idlocal;
        this.name = name;
        this.icon = icon;
        this.startTime = startTime;
        this.dueTime = dueTime;
        this.contextId = contextId;
        this.cycle = cycle;
        this.description = description;
        this.flag = flag;
        this.isAction = isAction;
    }

    public ProjectItemBean(long id, long idlocal, String name, int icon, long startTime, long dueTime, String contextId,
                           String cycle, String description, int flag, int isAction, long count) {
        // The this(...) call must come first, so the eleven shared fields are set before count is
        // added.
        this(id, idlocal, name, icon, startTime, dueTime, contextId, cycle, description, flag, isAction);
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdlocal() {
        return idlocal;
    }

    public void setIdlocal(long idlocal) {
        this.idlocal = idlocal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIsAction() {
        return isAction;
    }

    public void setIsAction(int isAction) {
        this.isAction = isAction;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    /**
     * The four notification getters below have no matching setters, so in the shown code their
     * values come only from the five-argument constructor.
     */
    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
