/*
 * Drives a union-library borrow screen: it turns RFID tag batches and scanned barcodes into book
 * lists for the view, finds the borrower by ID, card tag or face, then sends one borrow request
 * for the collected books. GetBooksByRFID filters repeated tags through borrowMap and oldNumber,
 * and lets only one lookup run at a time via isSelect. getUserInfoByBarCode and readFace take the
 * '|'-separated book IDs, store them in books, save userInfo and then call mutilCircBook. The
 * borrow result passes through a worker thread that may post AFI writes, then through handler to
 * the view.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookborrow;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.ChangeRfidReadStateMsg;
import com.tormeno.glt.home.bean.ReaderSetAfiMsg;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.BooksBean;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.MyLogger;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookBorrowPresenter extends BasePresenterImpl<BookBorrowContract.View> implements BookBorrowContract.Presenter {
    /**
     * Tag cache for RFID lookups, keyed by the normalized tag: false means the tag was sent and
     * its reply is pending, true means a reply was handled. Tags already present are not sent
     * again. Within this class the map is cleared only in the auto-scan branch when the batch
     * changes, so with auto-scan off a tag answered once is not looked up again.
     */
    public Map<String, Boolean> borrowMap = new HashMap<>();
    /**
     * True while a tag lookup request is in flight; GetBooksByRFID drops every call made during
     * that time, and both response handlers of that request set it back to false.
     */
    private boolean isSelect = false;
    /**
     * Layout used for each row of the borrow list.
     */
    public int getItemRes(){
        return R.layout.union_item_book_borrow;
    }

    /**
     * Selected rows get one of two check icons depending on whether the saved style is 1;
     * unselected rows get the same ring drawable in every style.
     */
    public int getCheckRes(boolean isSelect){
        if (isSelect){
            return SpUtils.getStyle()==1?R.mipmap.icon_check_on:R.mipmap.child_icon_check_on;
        }else {
            return R.drawable.yuan_959_kuang;
        }
    }

    /**
     * Drops tags still marked false so that, after a failed lookup, the same tags count as new and
     * are sent again on the next read. Removing through the values iterator avoids a
     * ConcurrentModificationException while walking the map.
     */
    private void removePendingTags() {
        Iterator<Boolean> iterator = borrowMap.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next()) {
                iterator.remove();
            }
        }
    }

    /**
     * Last auto-scan batch as tags each followed by '|', e.g. "A|B|". Failure paths set it to
     * empty so the next identical batch is queried again, since isEquals never matches an empty
     * string.
     */
    public String oldNumber;
    /**
     * Looks up book details for a batch of RFID tags. With auto-scan on, an empty batch tells the
     * view there are no books, a batch holding the same tags as the last one in any order is
     * ignored, and a changed batch resets borrowMap. Only tags not yet in borrowMap are sent, all
     * in one request.
     */
    public void GetBooksByRFID(String[] code) {
        if (isSelect)
            return;
        // Without auto-scan every call goes straight to the tag loop, and borrowMap alone filters
        // repeats.
        if (SpUtils.isAutoScanBook()) {
            if (code.length == 0) {
                oldNumber = "";
                getView().noBooks();
                return;
            }
            // Joins the tags for comparison, e.g. ["A","B"] becomes "A|B|".
            StringBuilder newCode = new StringBuilder();
            for (String value : code) {
                newCode.append(value).append("|");
            }
            MyLogger.jLog().e("新code:" + newCode.toString());
            MyLogger.jLog().e("旧code:" + oldNumber);
            if (isEquals(newCode.toString(), oldNumber)) {
                return;
            }else {
                // A new batch starts from an empty cache so every tag in it is sent.
                borrowMap.clear();
                oldNumber = newCode.toString();
            }
        }
        StringBuilder codes = new StringBuilder();

        for (String value : code) {
            String code2881 = value;
            // In read state 5 a tag not already starting with the getRFID2881Default prefix has
            // its first two characters replaced by that prefix, e.g. with prefix P, "XY123"
            // becomes P + "123"; tags need at least two characters here. onSuccess repeats the
            // same rule so its keys line up with borrowMap.
            if (SpUtils.getReadBookState()==5&&!value.startsWith(SpUtils.getRFID2881Default())){
                code2881 = SpUtils.getRFID2881Default()+value.substring(2);
            }
            // Marks the tag pending and queues it; duplicates within the batch and tags already
            // cached are skipped.
            if(!borrowMap.containsKey(code2881)){
                borrowMap.put(code2881, false);
                codes.append(code2881).append("|");
            }
        }
        // Nothing new to ask about, so no request is made and isSelect stays false.
        if (TextUtils.isEmpty(codes.toString()))
            return;
        // Set before the request so reads arriving meanwhile are ignored until a handler clears
        // it.
        isSelect = true;
        JSONObject jsonObject = new JSONObject();
        // Strips the trailing separator, e.g. "A|B|" is sent as "A|B".
        jsonObject.put("ItemRFID", codes.toString().substring(0,codes.length()-1));
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getunioniteminfo")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BooksBean booksBean = new MyGson().fromJson(s, BooksBean.class);
                        if (booksBean.isSuccess()) {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            // Indexes the returned ItemRFID values so each sent tag can be checked
                            // without scanning the list.
                            Map<String, String> rfidMap = new HashMap<>();
                            for (BooksBean.DataBean.ListBean listBean : list) {
                                rfidMap.put(listBean.getItemRFID(), listBean.getItemRFID());
                            }
                            List<BooksBean.DataBean.ListBean> listNoData = new ArrayList<>();
                            // Walks the whole batch but only checks the tags sent this time. Any
                            // such tag with no matching ItemRFID in the reply becomes a placeholder entry.
                            for (String value : code) {
                                String code2881 = value;
                                if (SpUtils.getReadBookState() == 5 && !value.startsWith(SpUtils.getRFID2881Default())) {
                                    code2881 = SpUtils.getRFID2881Default() + value.substring(2);
                                }
                                if (Boolean.FALSE.equals(borrowMap.get(code2881)) && !rfidMap.containsKey(code2881)) {
                                    BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
                                    listBean.setItemName("非联盟书籍：" + code2881);
                                    listBean.setTypeName("未知");
                                    listBean.setItemBarCode(code2881);
                                    listBean.setItemStorageClass(1);
                                    listNoData.add(listBean);
                                }
                            }

                            // Placeholders go after the server's books, and the view gets one
                            // message with their count before the merged list.
                            list.addAll(listNoData);
                            if (listNoData.size() > 0) {
                                getView().onError(listNoData.size() + "本非联盟书籍");
                            }
                            getView().loadBookByRfid(list);
                        } else {
                            // Server refused: forget the batch and the pending tags so the same
                            // tags are retried on the next read.
                            oldNumber = "";
                            getView().onError(booksBean.getMsg());
                            removePendingTags();
                        }
                        // Marks every tag still pending as answered. After a server failure
                        // none are left.
                        for (String key : borrowMap.keySet()) {
                            if (!borrowMap.get(key)) {
                                borrowMap.put(key, true);
                            }
                        }
                        // Released only after borrowMap is updated, so the next batch already sees
                        // the answered tags.
                        isSelect = false;
                    }

                    @Override
                    public void onError(String s) {
                        // Network or check failure: same reset as a refused reply, then the guard
                        // is released so reading can resume.
                        oldNumber = "";
                        getView().onError("数据获取失败,请重试");
                        removePendingTags();
                        isSelect = false;
                    }
                });
    }

    //条码号获取图书
    @Override
    public void getBooksByBarCode(String Barcode) {
        // Looks up books by one scanned barcode with a GET; the barcode is appended to the query
        // as given. Unlike the RFID path it touches neither borrowMap nor isSelect, but clears
        // oldNumber on every failure so the next RFID batch is queried again.
        OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/Book/GetBooksByBarCode?Barcode=" + Barcode)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BooksBean booksBean = new MyGson().fromJson(s, BooksBean.class);
                        if (booksBean.isSuccess()) {
                            List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                            // A successful reply with no books is treated as an unrecognized
                            // barcode.
                            if (list.size() == 0) {
                                oldNumber = "";
                                getView().onError("未识别到书籍");
                                return;
                            }
                            getView().loadBookByBarCode(list);
                        } else {
                            oldNumber = "";
                            getView().onError(booksBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String s) {
                        oldNumber = "";
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * '|'-separated book IDs stored by getUserInfoByBarCode or readFace and read by mutilCircBook.
     */
    private String books;
    /**
     * Borrows every book in books for UserID in one request; empty books stops with an error
     * before any request. onStart posts a sticky ChangeRfidReadStateMsg(true), and each outcome
     * later posts false: refusal and error here, success through handler.
     */
    public void mutilCircBook(String UserID) {
        if (TextUtils.isEmpty(books)){
            getView().onError("未检测到"+SpUtils.getBookName());
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID", UserID);
        JSONArray jsonArray = new JSONArray();
        // Splits on a literal '|', e.g. "1|2|3" gives IDList ["1","2","3"]; trailing empty pieces
        // are dropped by split.
        String[] multiId = books.split("[|]");
        jsonArray.addAll(Arrays.asList(multiId));
        jsonObject.put("UserID", UserID);
        jsonObject.put("IDList", jsonArray);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/borrowbooks")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(true));
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        BooksBean booksBean = new MyGson().fromJson(s, BooksBean.class);
                        if (booksBean.isSuccess()) {
                            // Runs off the callback thread because each AFI write waits 200 ms;
                            // with five tagged books and AFI writing on, the view is updated after
                            // about one second.
                            new Thread(() -> {
                                List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                                for (BooksBean.DataBean.ListBean listBean : list) {
                                    // An AFI message is posted only when AFI writing is enabled
                                    // and the book has an RFID, yet every book is marked finished.
                                    if (SpUtils.isWriteAfi() && !TextUtils.isEmpty(listBean.getItemRFID())) {
                                        try {
                                            // Pause before each post; if the sleep is interrupted,
                                            // that book's AFI message is not posted.
                                            Thread.sleep(200);
                                            EventBus.getDefault().post(new ReaderSetAfiMsg(SpUtils.getBookBorrowAFI(), listBean.getItemRFID()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    listBean.setBorrowFinish(true);
                                }
                                // The list goes back through handler, which runs on the looper of
                                // the thread that built this presenter, not on this worker thread.
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = list;
                                handler.sendMessage(msg);
                            }).start();
                        } else {
                            // A refused borrow clears oldNumber and releases the sticky read
                            // state.
                            oldNumber = "";
                            getView().onError(booksBean.getMsg());
                            EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));

                        }
                    }

                    @Override
                    public void onError(String s) {
                        EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
                        oldNumber = "";
                        getView().onError("数据获取失败,请重试");
                    }
                });

    }
    /**
     * Borrower from the latest successful user lookup; handler passes it to the view with the
     * borrowed books.
     */
    private UserInfoBean.DataBean userInfo;
    /**
     * One list instance reused for every borrow result: it is cleared and refilled each time
     * before being handed to the view.
     */
    private List<BooksBean.DataBean.ListBean> successBooks = new ArrayList<>();
    /**
     * Acts only on what 0, the borrowed list from mutilCircBook's worker thread: refreshes
     * successBooks, hands it to the view with userInfo, then posts the sticky false state.
     * Returning true marks every message as handled.
     */
    public Handler handler = new Handler(msg -> {
        if (msg.what == 0) {
            successBooks.clear();
            successBooks.addAll((List<BooksBean.DataBean.ListBean>) msg.obj);
            getView().MutilCircBook(userInfo, successBooks);
            EventBus.getDefault().postSticky(new ChangeRfidReadStateMsg(false));
        }
        return true;
    });
    /**
     * Merges RFID and scanned books into one list keyed by barcode. Scanned books are marked
     * afiSuccess and, being put second, replace an RFID book with the same barcode; e.g. RFID
     * [A,B] and scan [B,C] give A, the scanned B and C. Order follows the HashMap, not the inputs.
     */
    public List<BooksBean.DataBean.ListBean> getRfidAndScanListBeans(List<BooksBean.DataBean.ListBean> listRFID, List<BooksBean.DataBean.ListBean> listScan) {
        Map<String, BooksBean.DataBean.ListBean> map = new HashMap<>();
        for (BooksBean.DataBean.ListBean bean : listRFID) {
            map.put(bean.getItemBarCode(), bean);
        }
        for (BooksBean.DataBean.ListBean bean : listScan) {
            bean.setAfiSuccess(true);
            map.put(bean.getItemBarCode(), bean);
        }
        List<BooksBean.DataBean.ListBean> booklist = new ArrayList<>();
        for (Map.Entry<String, BooksBean.DataBean.ListBean> stringListBeanEntry : map.entrySet()) {
            booklist.add(stringListBeanEntry.getValue());
        }

        return booklist;
    }

    /**
     * Tells whether two joined batches hold the same tags regardless of order. Empty on either
     * side never matches; equal length is required, exact equality returns at once, otherwise each
     * piece of newCode must occur in oldCode. Example: "B|A|" against "A|B|" has length 4 on both,
     * and "|A|B|" contains "|B|" and "|A|", so the result is true.
     */
    private boolean isEquals(String newCode, String oldCode) {
        if (TextUtils.isEmpty(newCode) || TextUtils.isEmpty(oldCode))
            return false;
        if (newCode.length() != oldCode.length()) {
            return false;
        }
        if (newCode.equals(oldCode))
            return true;
        boolean isEquals = true;
        // Each piece is matched whole by wrapping it in separators.
        for (String s : newCode.split("[|]")) {
            if (!("|" + oldCode).contains("|" + s + "|")) {
                isEquals = false;
                break;
            }
        }
        return isEquals;
    }

    /**
     * Finds the borrower by UserID or card tag, sending only the non-empty ones, and stores books
     * for the borrow step. On success userInfo is saved before mutilCircBook runs, because handler
     * reads it when the borrow result arrives. Failures here pass the observer's own message to
     * the view.
     */
    public void getUserInfoByBarCode(String UserID,String UserRFID,String books) {
        this.books = books;
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(UserID))
            jsonObject.put("UserID", UserID);
        if (!TextUtils.isEmpty(UserRFID))
            jsonObject.put("UserRFID", UserRFID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getunionuserinfo")
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        UserInfoBean userInfoBean = new MyGson().fromJson(s, UserInfoBean.class);
                        if (userInfoBean.isSuccess()) {
                            userInfo = userInfoBean.getData();
                            getView().getUserInfo(userInfo);
                            mutilCircBook(userInfo.getUserID());
                        } else {
                            getView().onError(userInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(String s) {
                        getView().onError(s);
                    }
                });
    }
    /**
     * Face chain: fetches a group ID, searches that group with the base64 image in value, resolves
     * the matched user by barcode and group, then borrows books as getUserInfoByBarCode does. Each
     * step starts only after the previous reply parsed with code 0; any other code shows the
     * server message and stops. The group request carries no body.
     */
    public void readFace(String value,String books){
        this.books = books;
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getgroupid")
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(new Function<Response<String>, String>() {
                    @Override
                    public String apply(Response<String> response) throws Exception {
                        return CheckServiceMessageUtil.check(response);
                    }
                })
                .compose(Transform.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                               @Override
                               public void onStart(Disposable d) {
                                   getView().onStart(d);
                               }

                               @Override
                               public void onSuccess(String s) {
                                   JSONObject root;
                                   String groupID;
                                   // A missing code or data field throws inside the try and is
                                   // reported as a parse error rather than escaping the callback.
                                   try {
                                       root = JSONObject.parseObject(s);
                                   int code = root.getInteger("code");
                                   if (code == 0) {
                                        groupID = root.getJSONObject("data").getString("groupID");
                                   }else {
                                       getView().onError(root.getString("msg"));
                                       return;
                                       }
                                   }catch (Exception e){
                                       getView().onError("数据解析异常");
                                       return;
                                   }
                                   JSONObject jsonObject = new JSONObject();
                                   jsonObject.put("Image", value);
                                   jsonObject.put("ImageType", "BASE64");
                                   jsonObject.put("GroupID", groupID);

                                   OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/three/face/search")
                                           .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                                           .converter(new StringConvert())
                                           .adapt(new ObservableResponse<String>())
                                           .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                                           .compose(Transform.<String>switchSchedulers())
                                           .subscribe(new CommonObserver<String>() {
                                               @Override
                                               public void onStart(Disposable d) {
                                                   getView().onStart(d);
                                               }

                                               @Override
                                               public void onSuccess(String s) {
                                                   String userBarCode;
                                                   String groupid;
                                                   try {
                                                       JSONObject root = JSONObject.parseObject(s);
                                                   int code = root.getInteger("code");
                                                   if (code == 0) {
                                                        JSONObject data = root.getJSONObject("data");
                                                        userBarCode = data.getString("userBarCode");
                                                        groupid = data.getString("groupid");
                                                        double score = data.getDouble("score");
                                                        // Matches below the stored face threshold stop the
                                                        // chain; since the threshold is parsed inside the
                                                        // try, a stored value that is not a number also ends
                                                        // in the parse error branch.
                                                        if (score < Double.parseDouble(SpUtils.getFaceValue())){
                                                            getView().onError("识别失败，相似度过低");
                                                            return;
                                                       }
                                                   }else {
                                                       getView().onError(root.getString("msg"));
                                                       return;
                                                       }
                                                   }catch (Exception e){
                                                       getView().onError("数据解析异常");
                                                       return;
                                                   }

                                                   JSONObject jsonObject = new JSONObject();
                                                   jsonObject.put("UserBarCode", userBarCode);
                                                   // The group comes from the search result, not from
                                                   // the first request.
                                                   jsonObject.put("GroupID", groupid);
                                                   OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/mobile/cross/getunionuserinfobycode")
                                                           .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                                                           .converter(new StringConvert())
                                                           .adapt(new ObservableResponse<String>())
                                                           .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                                                           .compose(Transform.<String>switchSchedulers())
                                                           .subscribe(new CommonObserver<String>() {
                                                               @Override
                                                               public void onStart(Disposable d) {
                                                                   getView().onStart(d);
                                                               }

                                                               @Override
                                                               public void onSuccess(String s) {
                                                                   UserInfoBean userInfoBean = new MyGson().fromJson(s, UserInfoBean.class);
                                                                   if (userInfoBean.isSuccess()) {
                                                                       // Same steps as the success branch of
                                                                       // getUserInfoByBarCode, so userInfo is set before
                                                                       // the borrow starts.
                                                                       userInfo = userInfoBean.getData();
                                                                       getView().getUserInfo(userInfo);
                                                                       mutilCircBook(userInfo.getUserID());
                                                                   } else {
                                                                       getView().onError(userInfoBean.getMsg());
                                                                   }
                                                               }

                                                               @Override
                                                               public void onError(String s) {
                                                                   getView().onError("数据获取失败,请重试");
                                                               }
                                                           });

                                               }

                                               @Override
                                               public void onError(String s) {
                                                   getView().onError("数据获取失败,请重试");
                                               }
                                           });
                               }

                               @Override
                               public void onError(String s) {
                                   getView().onError("数据获取失败,请重试");
                               }
                           }
                );

    }
}
