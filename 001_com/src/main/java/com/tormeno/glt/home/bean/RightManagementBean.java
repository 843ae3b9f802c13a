/*
 * Holds a server reply that lists permissions. A status envelope (error code, message, error flag
 * and operation time) wraps a DataBean, whose list holds one ListBean per permission, each with an
 * ID and a display name. Callers check the envelope, then call getData and either walk getList for
 * ID and name pairs or call getRightNames for the names alone. Nothing is shared beyond the fields
 * each object owns, but getRightNames needs the list to have been set first.
 */
package com.tormeno.glt.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RightManagementBean {

    /**
     * data : {"list":[{"roleID":"0BEAB33D635F44B7B70409C0FFB4812C","roleName":"个人信息"},{"roleID":"036DF96FC2AB4217A19FB9388A6A8E4C","roleName":"增加成绩"},{"roleID":"08710F1BEDBE4354ABED580345253B47","roleName":"新增学生"},{"roleID":"0CBDFEDBF7004BBCBFCCF879F2059166","roleName":"取消会诊"},{"roleID":"1FE64E1AC1534963A44D3A4C5D3BC0FD","roleName":"查看学生信息"},{"roleID":"250CB7ED3E614267B38B7B8E9E5DF0C2","roleName":"授权"},{"roleID":"3083861513D544C886F92F01807DDDBE","roleName":"去掉收藏"},{"roleID":"31CAB84D2D3F45039ADA80C0F17A8B0C","roleName":"录入工作量"},{"roleID":"38BFB4537A6944F68EEAA77F802D54A5","roleName":"成绩评定"},{"roleID":"3D8BA13D75CE456FBBEC470BBAAC8F18","roleName":"修改病例"},{"roleID":"44E9E787B97941EC9EAC0D7DAFADC4F1","roleName":"查看学生课表"},{"roleID":"4617AA650DF54549BE1EB0FB8E332474","roleName":"取消发布"},{"roleID":"4BBD19BA928E4256B4388B676C9E4F5B","roleName":"收藏"},{"roleID":"5FF853B7ACC04235A98434C52574CFDD","roleName":"修改成绩"},{"roleID":"6195860321DB4C5BA68B3B0C6AAED962","roleName":"查看成绩汇总"},{"roleID":"6AB652172E114C84A21B98A2B3670735","roleName":"会诊患者信息录入"},{"roleID":"6FEF2A8E6B864BF694CCB0ADE708AD67","roleName":"修改工作量"},{"roleID":"7F7745FCD5BE4E2BBE0AAB5350CB8A3F","roleName":"研讨总结"},{"roleID":"8194C7DC712947EBB2103DEE3DCC1CCB","roleName":"新增本院用户"},{"roleID":"87D5184D479A44DDBFD6E7D52BB80F59","roleName":"查看学生考勤"},{"roleID":"8C9E8FFF0C7945728863329CE0ABF2BD","roleName":"查看签到情况"},{"roleID":"9171CBF17CF6441985A7D81792E5F3BF","roleName":"查看审批"},{"roleID":"943988A3F52440C285A1E53792CE4626","roleName":"导出审批单"},{"roleID":"956A8103F59E444E972A1BDE8A3C9C5E","roleName":"培训计划分析"},{"roleID":"96E8840FA5784CDC886450DFE353E054","roleName":"完成病例"},{"roleID":"9746D72F25C94AC8B3E1DEBB119E8852","roleName":"查看学员的出科信息"},{"roleID":"99D5395C0C0B4E6F9ED3DBD6E9432C81","roleName":"生成审批单"},{"roleID":"9E4E056EEC0B41C98AD4FE0FD5EEB025","roleName":"编辑学生请假"},{"roleID":"A5841F5F996F4FE3BDB3DCE513034DB2","roleName":"研讨分析"},{"roleID":"A61D59DFE5D64BBBB75C7E2392F36891","roleName":"邀请"},{"roleID":"A8424071C3B444BB98B5775D27B17632","roleName":"查看审核状态"},{"roleID":"ACB4A691A5844AF29340F6E658A16157","roleName":"修改请假单"},{"roleID":"B499B6A85D174FB99B293C58BF0A77C9","roleName":"发布"},{"roleID":"B897354D5D5F4BDCBA28A462A4D58E0A","roleName":"修改密码"},{"roleID":"BA256E4E8EED4976A2A2D3A54DB6CEB1","roleName":"查看考勤状态"},{"roleID":"BE75EDE43AED4B1990A298A714CC50E1","roleName":"督导评分"},{"roleID":"C900CB2E9CF84EA097B8A36412008E35","roleName":"督导打分分析"},{"roleID":"CA5048A47EDC4EE48423C6617230534C","roleName":"管理授权"},{"roleID":"D08C27FE02054309B71643314954AA2C","roleName":"查看授权"},{"roleID":"D1ED2041C7E143F4A28D8AAB6D860490","roleName":"查看本院学生"},{"roleID":"D32211F7878742D389E2E8166DA1DCF6","roleName":"录入实习档案"},{"roleID":"D3F5401C29974EABADC34FB40753DDFD","roleName":"查看排科信息"},{"roleID":"D4C75AF98D174E5CA3CB5DC584E13DF3","roleName":"成绩录入"},{"roleID":"D63D89ED356F4EA8A5E10FEC238B35BD","roleName":"查看评定结果"},{"roleID":"D8D83D0711C44F95A15F891CA4BC8CA1","roleName":"开始病例"},{"roleID":"DB1D19C0B249441DB9B8EDA01C6BAA04","roleName":"重置用户密码"},{"roleID":"DDDA30FBE42E4FAD9A7E9599D2287CAB","roleName":"历史会诊"},{"roleID":"E319BC98B3BF4A76A7EEC8C456C0F091","roleName":"出科考试"},{"roleID":"E404BCC8091A400C99F2503095B416DF","roleName":"主任评定"},{"roleID":"E4816CBD252C422F82D5EFE27474E4FC","roleName":"访问新增"},{"roleID":"E4B211A8158E4AAA8D7D34E9AE40C6E2","roleName":"撤销"},{"roleID":"E8E0AF9B16354096B38FB9B8D10A2362","roleName":"通过"},{"roleID":"FB4B660E37E74F8E9E49529CCC92B024","roleName":"判断督导状态"},{"roleID":"FDC2FEDF6805409BACDE8EAC6487B4C9","roleName":"查看学员录入情况"},{"roleID":"FF0C5F26E15C4E4C9494B40A838CF8CA","roleName":"授权管理"}]}
     * errorcode : 0
     * errormsg : 请求成功
     * iserror : false
     */

    private DataBean data;
    /**
     * Status fields of the envelope; in the sample above, errorcode 0 together with iserror false
     * marks a successful request.
     */
    private int errorcode;
    private String errormsg;
    /**
     * Operation time text; it has no entry in the sample above and stays null unless
     * setOperatetime is called.
     */
    private String operatetime;
    private boolean iserror;

    /**
     * Returns the payload as stored; it is null until setData has been called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    /**
     * Payload type; it and ListBean implement Serializable, so a DataBean and its entries can be
     * written by Java serialization as long as the List implementation it holds is serializable
     * too.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;

        /**
         * Builds a new list with one display name per entry, in the same order as list, keeping
         * duplicates and null names; for example, entries named A and B give [A, B], and an empty
         * list gives an empty result. The list must be set beforehand, because the for-each loop
         * throws NullPointerException on a null list.
         */
        public List<String> getRightNames(){
            List<String> RightNames = new ArrayList<>();
            for (ListBean bean:list){
                RightNames.add(bean.getRightName());
            }
            return RightNames;
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes is also seen by
         * getRightNames.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One permission entry; it has no setters and no constructor arguments, so its fields can
         * only be filled by writing them directly.
         */
        public static class ListBean implements Serializable{
            /**
             * roleID : 0BEAB33D635F44B7B70409C0FFB4812C
             * roleName : 个人信息
             */

            private String roleID;
            private String roleName;

            /**
             * Returns the roleID field, the entry's identifier, under the accessor name callers
             * use.
             */
            public String getRightID() {
                return roleID;
            }

            /**
             * Returns the roleName field; these are the values getRightNames collects.
             */
            public String getRightName() {
                return roleName;
            }
        }
    }
}
