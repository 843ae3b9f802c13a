package com.tormeno.glt.home.ui.activity.groupevaluate;

/**
 * One member of a group evaluation with the points given to them. Two entries are equal when they
 * are the same user, so a card read twice finds the member's existing row.
 */
public class UserInfoBeans {
    private String userName;
    private String userID;
    private String departmentName;
    private int score;

    public UserInfoBeans(String userName, String userID, String departmentName, int score) {
        this.userName = userName;
        this.userID = userID;
        this.departmentName = departmentName;
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserInfoBeans && userID != null && userID.equals(((UserInfoBeans) o).userID);
    }

    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }
}
