/*
 * Carries an event-detail response: an envelope with an error code, a message, an operate time and
 * an error flag around one DataBean. The DataBean holds the event's text fields, its state and
 * capacity, and lists of files, two kinds of media, comments and sign-ups. Every member is a plain
 * getter or setter with no checks, so unset fields stay null, 0 or false. EventDetailsFragment
 * reads the DataBean in getDetails and onViewClicked, and rewrites the type of each media item
 * before showing it.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventdetails;

import java.util.List;

public class EventDetailsBean {

    /**
     * Its DataBean type is the one EventDetailsContract.View.getDetails takes.
     */
    private DataBean data;
    /**
     * Left at 0 when never set, since int fields default to zero.
     */
    private int errorcode;
    private String errormsg;
    private String operatetime;
    /**
     * Defaults to false when never set.
     */
    private boolean iserror;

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

    /**
     * Named by the JavaBeans rule of prefixing is to a boolean field name, which here already
     * starts with is.
     */
    public boolean isIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    /**
     * Event body. The fragment keeps the most recent one and reads its state, limit and sign list
     * on each button press.
     */
    public static class DataBean {

        /**
         * Passed as the extra to EventSignActivity when the fragment's button is pressed while
         * ItemState is 2.
         */
        private String ItemID;
        private String ItemUserBarcode;
        private String ItemUserName;
        private String ItemTitle;
        /**
         * Cover image address that the fragment loads with Glide; if loading fails, the default
         * book icon is shown instead.
         */
        private String ItemImg;
        /**
         * Shown in full first, then passed to TextUtil.setEllipsize with a limit of 4 once the
         * view reaches its first pre-draw.
         */
        private String ItemDescript;
        private String ItemAddress;
        private String ItemSponsor;
        /**
         * Kept as a string and never parsed; the fragment joins it with ItemEndTime as start-end,
         * so values A and B show as A-B.
         */
        private String ItemStartTime;
        private String ItemEndTime;
        /**
         * Joined with SignEndTime in the same way as the event times; a null value appears as the
         * text null, because MessageFormat formats null arguments that way.
         */
        private String SignStartTime;
        private String SignEndTime;
        private boolean ItemIsLimit;
        /**
         * Capacity applies only when above 0. The fragment blocks a state-1 button press once
         * ItemSigns holds at least this many entries: with a limit of 20, 20 sign-ups is full and
         * 19 is not. A value of 0 or less skips the check.
         */
        private int LimitNumber;
        private String Itemlinks;
        /**
         * The fragment handles only 1, 2 and 3; any other value leaves its state label and button
         * row as they were.
         */
        private int ItemState;//1未开始, 2进行中, 3结束
        /**
         * Attachment rows. The fragment calls size() on this list, so it must be non-null when
         * displayed, and an empty list hides the attachment section.
         */
        private List<ItemFilesBean> ItemFiles;
        /**
         * The fragment gives each entry type 0 and shows it as an image in the gallery preview.
         */
        private List<ItemBean> ItemJCSJ;
        /**
         * The fragment gives each entry type 1, draws it as a video frame and opens it in
         * VideoPlayActivity when tapped.
         */
        private List<ItemBean> ItemHDTY;
        private List<ItemCommentBean> ItemComment;
        /**
         * The element type is left open, so only type-neutral operations such as size() apply; the
         * fragment uses just its size for the capacity check.
         */
        private List<?> ItemSigns;

        public String getItemID() {
            return ItemID;
        }

        public void setItemID(String ItemID) {
            this.ItemID = ItemID;
        }

        public String getItemUserBarcode() {
            return ItemUserBarcode;
        }

        public void setItemUserBarcode(String ItemUserBarcode) {
            this.ItemUserBarcode = ItemUserBarcode;
        }

        public String getItemUserName() {
            return ItemUserName;
        }

        public void setItemUserName(String ItemUserName) {
            this.ItemUserName = ItemUserName;
        }

        public String getItemTitle() {
            return ItemTitle;
        }

        public void setItemTitle(String ItemTitle) {
            this.ItemTitle = ItemTitle;
        }

        public String getItemImg() {
            return ItemImg;
        }

        public void setItemImg(String ItemImg) {
            this.ItemImg = ItemImg;
        }

        public String getItemDescript() {
            return ItemDescript;
        }

        public void setItemDescript(String ItemDescript) {
            this.ItemDescript = ItemDescript;
        }

        public String getItemAddress() {
            return ItemAddress;
        }

        public void setItemAddress(String ItemAddress) {
            this.ItemAddress = ItemAddress;
        }

        public String getItemSponsor() {
            return ItemSponsor;
        }

        public void setItemSponsor(String ItemSponsor) {
            this.ItemSponsor = ItemSponsor;
        }

        public String getItemStartTime() {
            return ItemStartTime;
        }

        public void setItemStartTime(String ItemStartTime) {
            this.ItemStartTime = ItemStartTime;
        }

        public String getItemEndTime() {
            return ItemEndTime;
        }

        public void setItemEndTime(String ItemEndTime) {
            this.ItemEndTime = ItemEndTime;
        }

        public String getSignStartTime() {
            return SignStartTime;
        }

        public void setSignStartTime(String SignStartTime) {
            this.SignStartTime = SignStartTime;
        }

        public String getSignEndTime() {
            return SignEndTime;
        }

        public void setSignEndTime(String SignEndTime) {
            this.SignEndTime = SignEndTime;
        }

        public boolean isItemIsLimit() {
            return ItemIsLimit;
        }

        public void setItemIsLimit(boolean ItemIsLimit) {
            this.ItemIsLimit = ItemIsLimit;
        }

        public int getLimitNumber() {
            return LimitNumber;
        }

        public void setLimitNumber(int LimitNumber) {
            this.LimitNumber = LimitNumber;
        }

        public String getItemlinks() {
            return Itemlinks;
        }

        public void setItemlinks(String Itemlinks) {
            this.Itemlinks = Itemlinks;
        }

        public int getItemState() {
            return ItemState;
        }

        public void setItemState(int ItemState) {
            this.ItemState = ItemState;
        }

        public List<ItemFilesBean> getItemFiles() {
            return ItemFiles;
        }

        public void setItemFiles(List<ItemFilesBean> ItemFiles) {
            this.ItemFiles = ItemFiles;
        }

        public List<ItemBean> getItemJCSJ() {
            return ItemJCSJ;
        }

        public void setItemJCSJ(List<ItemBean> ItemJCSJ) {
            this.ItemJCSJ = ItemJCSJ;
        }

        public List<ItemBean> getItemHDTY() {
            return ItemHDTY;
        }

        public void setItemHDTY(List<ItemBean> ItemHDTY) {
            this.ItemHDTY = ItemHDTY;
        }

        public List<ItemCommentBean> getItemComment() {
            return ItemComment;
        }

        public void setItemComment(List<ItemCommentBean> ItemComment) {
            this.ItemComment = ItemComment;
        }

        public List<?> getItemSigns() {
            return ItemSigns;
        }

        public void setItemSigns(List<?> ItemSigns) {
            this.ItemSigns = ItemSigns;
        }

        /**
         * A downloadable attachment. The fragment opens FileDownActivity with Url only when Url
         * starts with http; otherwise it shows a toast.
         */
        public static class ItemFilesBean {

            private int OID;
            private String Url;
            /**
             * Text shown in the attachment row.
             */
            private String FileName;
            private String FileType;

            public int getOID() {
                return OID;
            }

            public void setOID(int OID) {
                this.OID = OID;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileType() {
                return FileType;
            }

            public void setFileType(String FileType) {
                this.FileType = FileType;
            }
        }

        /**
         * Media entry with the same fields as ItemFilesBean plus type, which the fragment sets to
         * tell images from videos.
         */
        public static class ItemBean {
            /**
             * Any value present on arrival is overwritten: getDetails sets 0 for ItemJCSJ entries
             * and 1 for ItemHDTY entries, and both the gallery adapter and its click handler
             * branch on 0 versus anything else.
             */
            private int type;
            private int OID;
            private String Url;
            private String FileName;
            private String FileType;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getOID() {
                return OID;
            }

            public void setOID(int OID) {
                this.OID = OID;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getFileType() {
                return FileType;
            }

            public void setFileType(String FileType) {
                this.FileType = FileType;
            }
        }

        /**
         * One comment on the event, along with its reply and like data.
         */
        public static class ItemCommentBean {

            private int OID;
            /**
             * Held as an int, unlike the String ItemID of DataBean, so comparing the two needs a
             * conversion.
             */
            private int ActivityID;
            private String UserBarcode;
            private String UserName;
            private String Comment;
            private String CommentTime;
            /**
             * Typed Object, so its runtime type depends on how the bean was filled, and readers
             * must check that type before casting.
             */
            private Object Reply;
            /**
             * Also Object, so the same runtime type check applies before use.
             */
            private Object ReplyTime;
            /**
             * Defaults to 0 when never set.
             */
            private int LikeCount;
            /**
             * Also Object, so it needs the same runtime type check.
             */
            private Object LikeUserBarcode;

            public int getOID() {
                return OID;
            }

            public void setOID(int OID) {
                this.OID = OID;
            }

            public int getActivityID() {
                return ActivityID;
            }

            public void setActivityID(int ActivityID) {
                this.ActivityID = ActivityID;
            }

            public String getUserBarcode() {
                return UserBarcode;
            }

            public void setUserBarcode(String UserBarcode) {
                this.UserBarcode = UserBarcode;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getComment() {
                return Comment;
            }

            public void setComment(String Comment) {
                this.Comment = Comment;
            }

            public String getCommentTime() {
                return CommentTime;
            }

            public void setCommentTime(String CommentTime) {
                this.CommentTime = CommentTime;
            }

            public Object getReply() {
                return Reply;
            }

            public void setReply(Object Reply) {
                this.Reply = Reply;
            }

            public Object getReplyTime() {
                return ReplyTime;
            }

            public void setReplyTime(Object ReplyTime) {
                this.ReplyTime = ReplyTime;
            }

            public int getLikeCount() {
                return LikeCount;
            }

            public void setLikeCount(int LikeCount) {
                this.LikeCount = LikeCount;
            }

            public Object getLikeUserBarcode() {
                return LikeUserBarcode;
            }

            public void setLikeUserBarcode(Object LikeUserBarcode) {
                this.LikeUserBarcode = LikeUserBarcode;
            }
        }
    }
}
