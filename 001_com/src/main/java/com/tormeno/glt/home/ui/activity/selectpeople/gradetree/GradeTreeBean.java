package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import com.tormeno.glt.home.widget.tree.TreeDataUtils;

import java.util.List;

/**
 * The grade, department or organisation tree: each node has its id, type, name and children.
 */
public class GradeTreeBean {

    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements TreeDataUtils.TreeData<DataBean> {

        private String id;
        private String type;
        private String name;
        private List<DataBean> children;
        /**
         * Not in the reply: the picker sets it to the id of the node that holds this one.
         */
        private String parentId;
        /**
         * Not in the reply: marks a lone root, which the picker leaves out of the rows.
         */
        private boolean target;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public boolean isTarget() {
            return target;
        }

        public void setTarget(boolean target) {
            this.target = target;
        }
    }
}
