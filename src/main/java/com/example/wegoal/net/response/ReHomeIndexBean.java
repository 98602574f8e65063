/*
 * Groups thirteen lists of records into one object. Eleven element types come from
 * com.cyrorel.sqllib.bean, while UserInfoBean and PreferencesgeneralBean are not imported and so
 * resolve from this same package. The lists are either passed together to the constructor or
 * assigned one by one through setters, and each getter hands back the stored list itself, so this
 * object shares its lists with whoever supplied or fetched them. toString renders the whole
 * structure, nested elements included, as one JSON text through fastjson.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ReadBookBean;

import java.util.List;

public class ReHomeIndexBean {
    /**
     * 信任的人
     */
    private List<ContactBean> contact;
    /**
     * 远景
     */
    private List<PerspectiveBean> perspective;

    /**
     * 个人
     */
    private List<UserInfoBean> userInfo;
    
    /**
     * Until a constructor argument or setter supplies them, every list field is null rather than
     * empty, so callers must null-check before iterating or calling size.
     */
    private List<FolderBean> Folder;
    private List<ProjectBean> Project;
    private List<ContextBean> Context;
    /**
     * This list holds com.cyrorel.sqllib.bean.ActionBean from the imports, not the homeindex
     * ActionBean that has the same simple name.
     */
    private List<ActionBean> Action;
    private List<ActionDoneBean> ActionDone;
    private List<ActionRepeatBean> ActionRepeat;
    /**
     * 设置信息
     */
    private List<PreferencesgeneralBean> Preferencesgeneral;
    private List<AttatchBean> Attatch;
    private List<ReadBookBean> Readbook;
    private List<ActionSubBean> ActionSub;

    public ReHomeIndexBean() {
    }

    /**
     * Parameter order differs from the field declaration order: folder through actionRepeat come
     * first, then Preferencesgeneral, userInfo, perspective and contact, then attatch, readbook
     * and actionSub. Each list is kept as the same reference, not copied, so later changes by the
     * caller show up here.
     */
    public ReHomeIndexBean(List<FolderBean> folder, List<ProjectBean> project, List<ContextBean> context, List<ActionBean> action, List<ActionDoneBean> actionDone, List<ActionRepeatBean> actionRepeat, List<PreferencesgeneralBean> Preferencesgeneral, List<UserInfoBean> userInfo, List<PerspectiveBean> perspective,List<ContactBean> contact,List<AttatchBean> attatch,List<ReadBookBean> readbook,List<ActionSubBean> actionSub) {
        Folder = folder;
        Project = project;
        Context = context;
        Action = action;
        ActionDone = actionDone;
        ActionRepeat = actionRepeat;
        // The parameter Preferencesgeneral has exactly the field's name, so this. is required; a
        // bare assignment would set the parameter to itself and leave the field null.
        this.Preferencesgeneral = Preferencesgeneral;
        this.userInfo = userInfo;
        this.perspective = perspective;
        this.contact = contact;
        Attatch = attatch;
        Readbook = readbook;
        ActionSub = actionSub;
    }

    public List<FolderBean> getFolder() {
        return Folder;
    }

    public void setFolder(List<FolderBean> folder) {
        Folder = folder;
    }

    public List<ProjectBean> getProject() {
        return Project;
    }

    public void setProject(List<ProjectBean> project) {
        Project = project;
    }

    public List<ContextBean> getContext() {
        return Context;
    }

    public void setContext(List<ContextBean> context) {
        Context = context;
    }

    /**
     * Elements are com.cyrorel.sqllib.bean.ActionBean, so a file that imports the homeindex
     * ActionBean must name this element type by its full name to declare a matching variable.
     */
    public List<ActionBean> getAction() {
        return Action;
    }

    public void setAction(List<ActionBean> action) {
        Action = action;
    }

    public List<ActionDoneBean> getActionDone() {
        return ActionDone;
    }

    public void setActionDone(List<ActionDoneBean> actionDone) {
        ActionDone = actionDone;
    }

    public List<ActionRepeatBean> getActionRepeat() {
        return ActionRepeat;
    }

    public void setActionRepeat(List<ActionRepeatBean> actionRepeat) {
        ActionRepeat = actionRepeat;
    }

    public List<PreferencesgeneralBean> getPreferencesgeneral() {
        return Preferencesgeneral;
    }

    public void setPreferencesgeneral(List<PreferencesgeneralBean> preferencesgeneral) {
        Preferencesgeneral = preferencesgeneral;
    }

    public List<UserInfoBean> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    public List<PerspectiveBean> getPerspective() {
        return perspective;
    }

    public void setPerspective(List<PerspectiveBean> perspective) {
        this.perspective = perspective;
    }

    public List<ContactBean> getContact() {
        return contact;
    }

    public void setContact(List<ContactBean> contact) {
        this.contact = contact;
    }

    public List<AttatchBean> getAttatch() {
        return Attatch;
    }

    public void setAttatch(List<AttatchBean> attatch) {
        Attatch = attatch;
    }

    public List<ReadBookBean> getReadbook() {
        return Readbook;
    }

    public void setReadbook(List<ReadBookBean> readbook) {
        Readbook = readbook;
    }

    public List<ActionSubBean> getActionSub() {
        return ActionSub;
    }

    public void setActionSub(List<ActionSubBean> actionSub) {
        ActionSub = actionSub;
    }

    @Override
    public String toString() {
        // fastjson walks into every list, so the output grows with each element of all thirteen
        // lists, and each element is written through fastjson's own bean handling rather than its
        // toString.
        return JSON.toJSONString(this);
    }
}
