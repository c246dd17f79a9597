/*
 * Holds a count string and a list of nested ListBean records, each a flat set of get/set pairs
 * with no logic. Getters return the stored references directly, so a caller that changes the
 * returned list changes this bean's list. Unset String and Object fields stay null, and unset int
 * fields stay 0. Several fields are typed Object, so the class leaves their real content type to
 * whatever fills them.
 */
package cn.cyrotec.newborn.bean;

import java.util.List;

public class DoctorBean {

    /**
     * Kept as a String and never compared with list; nothing here keeps it equal to the list size.
     */
    private String count;
    /**
     * Null until setList is called; an empty list and a missing list are different states here.
     */
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        // Stores the given reference without copying it, so later changes to the caller's list
        // show up here.
        this.list = list;
    }

    /**
     * One record of the list, with plain field access and no validation or defaults beyond Java's.
     */
    public static class ListBean {

        /**
         * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int id;
        /**
         * Typed Object, so callers must check and cast before using the value.
         */
        private Object page;
        private String name;
        private String tel;
        private String hospital;
        /**
         * Held as int while hospital is a String, so the two are set and read independently.
         */
        private int hospitaluuid;
        private String introduction;
        /**
         * The getter and setter keep this same spelling, and code that reads the field must use
         * it.
         */
        private String reasearch;
        private String ptitle;
        private String department;
        /**
         * Typed Object while department is a String; the two are set and read independently.
         */
        private Object departmentid;
        private String avotar;
        private String hospitalavotar;
        private String ptitleid;
        private Object attentionuserid;
        private Object doctoridlistSearch;
        /**
         * Stored as text, so any counting must parse it first and handle null or non-numeric
         * values.
         */
        private String attentcount;
        /**
         * Kept as a String, not a boolean; the class puts no limit on which values it may hold.
         */
        private String isattention;
        /**
         * Typed Object like page, so its content is not checked here.
         */
        private Object porder;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getPage() {
            return page;
        }

        public void setPage(Object page) {
            this.page = page;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public int getHospitaluuid() {
            return hospitaluuid;
        }

        public void setHospitaluuid(int hospitaluuid) {
            this.hospitaluuid = hospitaluuid;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getReasearch() {
            return reasearch;
        }

        public void setReasearch(String reasearch) {
            this.reasearch = reasearch;
        }

        public String getPtitle() {
            return ptitle;
        }

        public void setPtitle(String ptitle) {
            this.ptitle = ptitle;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public Object getDepartmentid() {
            return departmentid;
        }

        public void setDepartmentid(Object departmentid) {
            this.departmentid = departmentid;
        }

        public String getAvotar() {
            return avotar;
        }

        public void setAvotar(String avotar) {
            this.avotar = avotar;
        }

        public String getHospitalavotar() {
            return hospitalavotar;
        }

        public void setHospitalavotar(String hospitalavotar) {
            this.hospitalavotar = hospitalavotar;
        }

        public String getPtitleid() {
            return ptitleid;
        }

        public void setPtitleid(String ptitleid) {
            this.ptitleid = ptitleid;
        }

        public Object getAttentionuserid() {
            return attentionuserid;
        }

        public void setAttentionuserid(Object attentionuserid) {
            this.attentionuserid = attentionuserid;
        }

        public Object getDoctoridlistSearch() {
            return doctoridlistSearch;
        }

        public void setDoctoridlistSearch(Object doctoridlistSearch) {
            this.doctoridlistSearch = doctoridlistSearch;
        }

        public String getAttentcount() {
            return attentcount;
        }

        public void setAttentcount(String attentcount) {
            this.attentcount = attentcount;
        }

        public String getIsattention() {
            return isattention;
        }

        public void setIsattention(String isattention) {
            this.isattention = isattention;
        }

        public Object getPorder() {
            return porder;
        }

        public void setPorder(Object porder) {
            this.porder = porder;
        }
    }
}
