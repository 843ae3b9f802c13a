/*
 * Drives a spot-check screen in which scanned RFID tags are looked up as books, shown to the view,
 * and then assigned to a shelf location. Each operation works either against the local LitePal
 * tables, when work model 2 is set together with the matching sync flag, or against the HTTP
 * service through OkGo and RxJava, and reports back through the view's callbacks. `bookMap` holds
 * the tags already requested in the current session, so repeated scans are not looked up again; it
 * is cleared after a location is saved or synced. Three parallel lists of shelf number, shelf RFID
 * and shelf barcode are loaded by `initLocationNums` and shared by the search and reverse-lookup
 * methods. Offline location changes are queued as `BookChange` rows until `syncItemlocation`
 * uploads them.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.spotcheck;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.BaseBean;
import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.database.BookChange;
import com.tormeno.glt.home.database.BookShelf;
import com.tormeno.glt.home.database.Books;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;


import org.litepal.LitePal;

/**
 * Presenter for the spot-check view; every callback goes through `getView()`, and the network
 * callbacks show and dismiss the view's progress dialog around each request.
 */
public class SpotCheckPresenter extends BasePresenterImpl<SpotCheckContract.View> implements SpotCheckContract.Presenter {

    /**
     * Keyed by the tag after the read-state-5 prefix rewrite, and filled before any lookup result
     * arrives.
     */
    public LinkedHashMap<String, BooksBean.DataBean.ListBean> bookMap = new LinkedHashMap<>(); // 图书集合数据(RFID/图书对象)
    /**
     * Shelf display numbers; index i here matches index i in `locationNumRfids` and
     * `locationNumBarcodes`, which the reverse lookups depend on.
     */
    private List<String> locationNums = new ArrayList<>();
    /**
     * Shelf RFID tags, parallel to `locationNums`.
     */
    private List<String> locationNumRfids = new ArrayList<>();
    /**
     * Shelf barcodes, parallel to `locationNums`.
     */
    private List<String> locationNumBarcodes = new ArrayList<>();


    /**
     * Loads the shelf number list either from the local `BookShelf` table or from the service for
     * the given location, then pushes an initial suggestion list to the view.
     */
    public void initLocationNums(String locationID) {
        // Offline path: needs work model 2 and a completed shelf sync, otherwise the service is
        // asked.
        if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookShelfSync()) {
            List<BookShelf> bookShelves = LitePal.findAll(BookShelf.class);
            for (BookShelf bookShelf : bookShelves) {
                String locationNum = bookShelf.getLocationNum();
                locationNums.add(locationNum);
                locationNumRfids.add(bookShelf.getLocationNumRFID());
                locationNumBarcodes.add(bookShelf.getLocationNumBarcode());
            }
            // An empty query is not found by `indexOf` unless a shelf number is empty, so the view
            // gets the first eight numbers, because every string contains "".
            searchLocationNum("");
        } else {
            // A page size of 1000000 with page 1 is meant to bring back every shelf number in one
            // response.
            OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/all")
                    .params("schoolID", SpUtils.getCode())
                    .params("page", 1)
                    .params("rows", 1000000)
                    .params("locationID", locationID)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationNumBean.class))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<LocationNumBean>() {
                        @Override
                        public void onStart(Disposable d) {
                            getView().getDisposables().add(d);
                            // The dialog shown here is dismissed in both `onSuccess` and
                            // `onError`.
                            getView().getCustomDialog().show();
                        }

                        @Override
                        public void onSuccess(LocationNumBean baseBean) {
                            getView().getCustomDialog().dismiss();
                            if (baseBean.getErrorcode() == 0) {
                                // The three lists are cleared together so their indexes stay
                                // aligned with the new rows.
                                locationNums.clear();
                                locationNumRfids.clear();
                                locationNumBarcodes.clear();
                                List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                                for (LocationNumBean.DataBean.ListBean listBean : list) {
                                    String itemLocationName = listBean.getLocationNumName();
                                    locationNums.add(itemLocationName);
                                    locationNumRfids.add(listBean.getLocationNumRFID());
                                    locationNumBarcodes.add(listBean.getLocationNumBarcode());
                                }
                                searchLocationNum("");
                            } else {
                                // A nonzero error code leaves the previously loaded lists
                                // untouched and reports the server message.
                                getView().onError(baseBean.getErrormsg());
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().getCustomDialog().dismiss();
                            getView().onError(errorMsg);
                        }
                    });
        }
    }

    /**
     * 生成 SQL 字符串字面量，单引号转义
     */
    private static String sqlQuote(String value) {
        // Wraps the value in single quotes and doubles inner quotes, e.g. O'Neil becomes
        // 'O''Neil'; a null value turns into the literal 'null' through `String.valueOf`.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Looks up the scanned tags that are new to `bookMap` and hands the view one row per new tag:
     * the matched book rows plus a placeholder row for each tag with no match.
     */
    @Override
    public void GetBooksByRFID(String[] books) {
        StringBuilder codeStr = new StringBuilder();
        List<String> addedKeys = new ArrayList<>();
        // With auto scan off nothing is collected, so `codeStr` stays empty and the method returns
        // below.
        if (SpUtils.isAutoScanBook()) {
            if (books.length == 0)
                return;
            for (String book : books) {
                String newBook = book;
                // In read state 5 a tag not already starting with the default prefix has its first
                // two characters replaced by that prefix, e.g. tag XY123 with prefix P becomes
                // P123.
                if (SpUtils.getReadBookState() == 5 && !book.startsWith(SpUtils.getRFID2881Default())) {
                    newBook = SpUtils.getRFID2881Default() + book.substring(2);
                }
                // The check and the map key both use the converted tag, the RFID the rows carry.
                if (!bookMap.containsKey(newBook)) {
                    // Builds a pipe-terminated list such as a|b|; the trailing pipe is stripped
                    // for the request or dropped by `split`.
                    codeStr.append(newBook).append("|");
                    // The tag is reserved in the map before any lookup finishes, so a second scan
                    // during the request is skipped.
                    bookMap.put(newBook, new BooksBean.DataBean.ListBean(newBook));
                    addedKeys.add(newBook);
                }
            }
        }

        // Empty when auto scan is off, the array is empty, or every tag was already in `bookMap`.
        if (TextUtils.isEmpty(codeStr.toString()))
            return;

        // Local lookup requires work model 2 and a completed book data sync.
        if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookDataSync()) {
            // `split` drops the trailing empty string, so "a|b|" gives exactly [a, b].
            String[] split = codeStr.toString().split("[|]");
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : split) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(sqlQuote(s));
                } else {
                    stringBuilder.append(",").append(sqlQuote(s));
                }
            }
            List<BooksBean.DataBean.ListBean> list = new ArrayList<>();
            // Quoted values are joined into an IN list, e.g. ItemRFID in('a','b').
            List<Books> dbBooks = LitePal.where(String.format("ItemRFID in(%s)", stringBuilder.toString())).find(Books.class);
            for (Books dbBook : dbBooks) {
                BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
                listBean.setItemBarcode(dbBook.getItemBarcode());
                listBean.setItemRFID(dbBook.getItemRFID());
                listBean.setItemName(dbBook.getItemName());
                listBean.setItemCircState(dbBook.getItemCircState());
                listBean.setItemLocationNum(dbBook.getItemLocationNum());
                list.add(listBean);
            }
            String wzh = ServiceTxtUtil.getEnText("未转换");
            // Every requested tag without a database row gets a placeholder, so the view receives
            // one row for each new tag.
            for (String rfid : split) {
                boolean has = false;
                for (Books dbBook : dbBooks) {
                    if (rfid.equals(dbBook.getItemRFID())) {
                        has = true;
                    }
                }
                if (!has) {
                    BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
                    // The placeholder uses the tag as its barcode, the localized "not converted"
                    // text as its name, circulation state 1 and "--" as its location.
                    listBean.setItemBarcode(rfid);
                    listBean.setItemRFID(rfid);
                    listBean.setItemName(wzh);
                    listBean.setItemCircState(1);
                    listBean.setItemLocationNum("--");
                    list.add(listBean);
                }
            }
            getView().loadBookByRfid(list);
        } else {
            // The request sends the pipe-separated tags without the final pipe, e.g. a|b.
            OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
                    .params("RFID", codeStr.toString().substring(0, codeStr.length() - 1))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable d) {
                            // Unlike the other requests, this one only hands the disposable to the
                            // view and shows no dialog.
                            getView().onStart(d);
                        }

                        @Override
                        public void onSuccess(String response) {
                            BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);
                            // On a server-reported error the tags stay in `bookMap`, so rescanning
                            // them does not trigger another lookup.
                            if (booksBean.isIserror()) {
                                getView().onError(booksBean.getErrormsg());
                            } else {
                                List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
                                String wzh = ServiceTxtUtil.getEnText("未转换");
                                // `codeStr` is captured by the callback and still holds this
                                // call's tags when the response arrives.
                                String[] split = codeStr.toString().split("[|]");
                                // Same placeholder step as the local path: each returned row is
                                // matched by RFID against the requested tags.
                                for (String rfid : split) {
                                    boolean has = false;
                                    for (BooksBean.DataBean.ListBean bean : list) {
                                        if (rfid.equals(bean.getItemRFID())) {
                                            has = true;
                                        }
                                    }
                                    if (!has) {
                                        BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
                                        listBean.setItemBarcode(rfid);
                                        listBean.setItemRFID(rfid);
                                        listBean.setItemName(wzh);
                                        listBean.setItemCircState(1);
                                        listBean.setItemLocationNum("--");
                                        list.add(listBean);
                                    }
                                }
                                getView().loadBookByRfid(list);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Removes only the tags reserved by this call, so a later scan retries
                            // them while earlier entries stay.
                            for (String key : addedKeys) {
                                bookMap.remove(key);
                            }
                            getView().onError("数据获取失败,请重试");
                        }
                    });
        }
    }

    /**
     * Assigns the given books to a shelf location, either by updating local tables and queueing
     * the change or by posting it to the service.
     */
    @Override
    public void Itemlocation(LocationNumBean.DataBean.ListBean location, List<BooksBean.DataBean.ListBean> books) {
        if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookDataSync()) {
            Books book = new Books();
            // LitePal's `updateAll` writes the fields set on this instance to every row matching
            // the condition, here only the location number.
            book.setItemLocationNum(location.getLocationNumName());
            // 需要修改 itemLocationNum
            StringBuilder stringBuilder = new StringBuilder();
            // Rows are matched by barcode here, while the queued changes below are keyed by RFID.
            for (BooksBean.DataBean.ListBean booksTemp : books) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(sqlQuote(booksTemp.getItemBarcode()));
                } else {
                    stringBuilder.append(",").append(sqlQuote(booksTemp.getItemBarcode()));
                }
            }
            book.updateAll(String.format("ItemBarcode in(%s)", stringBuilder.toString()));

            // 存图书转换信息表
            // 已经存了的,是否需要删除?(先删除后存储)
            List<BookShelf> bookShelves = LitePal.where("LocationNumID=?", location.getLocationNumID()).find(BookShelf.class);
            // Takes its location, position and belongs-location IDs from the chosen shelf's row,
            // so that row must exist.
            String belongsLocation = bookShelves.get(0).getBelongsLocation();
            String locationID = bookShelves.get(0).getLocationID();
            String locationNumId = bookShelves.get(0).getLocationNumID();
            List<BookChange> list = new ArrayList<>();
            StringBuilder delbarcode = new StringBuilder();
            // Builds the RFID IN list for deletion and the new queue rows in one pass over the
            // books.
            for (BooksBean.DataBean.ListBean booksTemp : books) {
                if (delbarcode.length() == 0) {
                    delbarcode.append(sqlQuote(booksTemp.getItemRFID()));
                } else {
                    delbarcode.append(",").append(sqlQuote(booksTemp.getItemRFID()));
                }
                list.add(new BookChange(booksTemp.getItemName(), booksTemp.getItemRFID(), location.getLocationNumName(), belongsLocation, locationID, locationNumId));
            }
            // Deleting first replaces any earlier pending change for the same RFIDs, so only the
            // newest assignment is uploaded by `syncItemlocation`.
            LitePal.deleteAll(BookChange.class, String.format("ItemRFID in(%s)", delbarcode.toString()));
            LitePal.saveAll(list);
            getView().dwSuccess("保存成功，待同步数据！");
            // Clearing the map lets the same tags be scanned and looked up again for the next
            // shelf.
            bookMap.clear();
        } else {
            JSONObject root = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (BooksBean.DataBean.ListBean book : books) {
                // Books without an ItemID are left out of the request.
                if (!TextUtils.isEmpty(book.getItemID())) { // 表示已转换图书
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("locationID", location.getLocationID());
                    jsonObject.put("Rfid", book.getItemRFID());
                    jsonObject.put("locationNumID", location.getLocationNumID());
                    jsonArray.add(jsonObject);
                }
            }
            // The body has the form {"items":[{locationID, Rfid, locationNumID}, ...]}.
            root.put("items", jsonArray);
            OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/inventoryitemlocation")
                    .upRequestBody(CommonUtil.getRequestBody(root))
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable d) {
                            getView().getCustomDialog().show();
                            getView().onStart(d);
                        }

                        @Override
                        public void onSuccess(String response) {
                            getView().getCustomDialog().dismiss();
                            BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                            // A nonzero error code goes to `dwError` and keeps `bookMap`, so the
                            // scanned books stay in the session.
                            if (baseBean.getErrorcode() != 0) {
                                getView().dwError(baseBean.getErrormsg());
                            } else {
                                getView().dwSuccess("定位成功");
                                bookMap.clear();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().getCustomDialog().dismiss();
                            getView().onError("数据获取失败,请重试");
                        }
                    });
        }
    }

    /**
     * Uploads every queued `BookChange` row to the same endpoint used by the online path of
     * `Itemlocation`.
     */
    public void syncItemlocation() {
        List<BookChange> list = LitePal.findAll(BookChange.class);
        // An empty queue ends at once with a message and sends no request.
        if (list.size() == 0) {
            getView().onComplete("暂无数据同步");
            return;
        }
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (BookChange bookChange : list) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locationID", bookChange.getLocationID());
            // The body uses the key rfid, built from the stored RFID of each queued row.
            jsonObject.put("rfid", bookChange.getItemRFID());
            jsonObject.put("locationNumID", bookChange.getLocationNumID());
            jsonArray.add(jsonObject);
        }
        root.put("items", jsonArray);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/inventoryitemlocation")
                .upRequestBody(CommonUtil.getRequestBody(root))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getCustomDialog().show();
                        getView().onStart(d);
                    }

                    @Override
                    public void onSuccess(String response) {
                        getView().getCustomDialog().dismiss();
                        BaseBean baseBean = new MyGson().fromJson(response, BaseBean.class);
                        if (baseBean.getErrorcode() != 0) {
                            getView().dwError(baseBean.getErrormsg());
                        } else {
                            // The local queue is emptied only after the server confirms success;
                            // on any failure the rows stay for another attempt.
                            LitePal.deleteAll(BookChange.class);
                            getView().dwSuccess("同步完成");
                            bookMap.clear();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        getView().onError("数据获取失败,请重试");
                    }
                });
    }

    /**
     * 根据索引号查询对应的层位信息
     */
    @Override
    public void CheakLocationNum(String LocationNum) {
        if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookShelfSync()) {
            List<BookShelf> bookShelves = LitePal.where("LocationNum=?", LocationNum).find(BookShelf.class);
            if (bookShelves.size() > 0) {
                BookShelf bookShelf = bookShelves.get(0);
                // Builds a location entry from the shelf's number ID, location ID and number.
                LocationNumBean.DataBean.ListBean listBean = new LocationNumBean.DataBean.ListBean(bookShelf.getLocationNumID(),
                        bookShelf.getLocationID(), bookShelf.getLocationNum());
                getView().hasLocationNum(listBean);
            } else {
                getView().hasLocationNum(null);
            }
        } else {
            OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/getbynum")
                    .params("locationNum", LocationNum)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .map(stringResponse -> CheckServiceMessageUtil.check(stringResponse))
                    .compose(Transform.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onStart(Disposable d) {
                            getView().getCustomDialog().show();
                            getView().onStart(d);
                        }

                        @Override
                        public void onSuccess(String response) {
                            getView().getCustomDialog().dismiss();
                            LocationNumBean baseBean = new MyGson().fromJson(response, LocationNumBean.class);
                            // A server error code is reported as "not found" (null), not as an
                            // error message.
                            if (baseBean.getErrorcode() != 0) {
                                getView().hasLocationNum(null);
                            } else {
                                List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
                                if (list.size() > 0)
                                    getView().hasLocationNum(list.get(0));
                                else
                                    getView().hasLocationNum(null);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            getView().getCustomDialog().dismiss();
                            // Only a transport or check failure reaches this callback, which shows
                            // a fixed retry message.
                            getView().onError("数据获取失败,请重试");
                        }
                    });
        }
    }

    /**
     * 获取匹配的关联索引号
     */
    @Override
    public void searchLocationNum(String input) {
        int index = locationNums.indexOf(input);
        if (index >= 0) {
            // Eight or fewer numbers are always shown in full.
            if (locationNums.size() <= 8) {
                getView().changeLocationNumList(locationNums, input);
            } else {
                // Window rules with 20 numbers: index 1 gives 0–7; index 17, being at least 15,
                // gives 12–19; index 10 gives 7–14, with the match fourth in the list.
                if (index < 3) {
                    getView().changeLocationNumList(locationNums.subList(0, 8), input);
                } else {
                    if (index >= locationNums.size() - 5) {
                        getView().changeLocationNumList(locationNums.subList(locationNums.size() - 8, locationNums.size()), input);
                    } else {
                        // `subList` returns a view of `locationNums`, not a copy.
                        getView().changeLocationNumList(locationNums.subList(index - 3, index + 5), input);
                    }
                }
            }
        } else {
            // Partial match: collects the numbers containing the input, in list order.
            List<String> list = new ArrayList<>();
            int count = 0;
            for (String locationNum : locationNums) {
                // The cap is checked before the next element, so the view receives the list once
                // eight matches are found; if the eighth match is the last element, the loop ends
                // and the list is sent by the branch below.
                if (count == 8) {
                    getView().changeLocationNumList(list, "");
                    return;
                }
                if (locationNum.contains(input)) {
                    list.add(locationNum);
                    count++;
                }
            }
            if (count == 0) {
                // No partial match falls back to the first eight numbers, with an empty highlight.
                getView().changeLocationNumList(locationNums.size() > 8 ? locationNums.subList(0, 8) : locationNums, "");
            } else {
                getView().changeLocationNumList(list, "");
            }
        }
    }

    /**
     * Asks the service for the location screen of a branch library; the view gets either a message
     * with null or an empty message with the list.
     */
    @Override
    public void GetLocationScreen(String BranchLibID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("BranchLibID", BranchLibID);
        OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/Organiza/GetLocationScreen")
                .converter(new StringConvert())
                .upRequestBody(CommonUtil.getRequestBody(jsonObject))
                .adapt(new ObservableResponse<String>())
                .map(stringResponse -> new MyGson().fromJson(CheckServiceMessageUtil.check(stringResponse), LocationBean.class))
                .compose(Transform.switchSchedulers())
                .subscribe(new CommonObserver<LocationBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        getView().getDisposables().add(d);
                        getView().getCustomDialog().show();
                    }

                    @Override
                    public void onSuccess(LocationBean response) {
                        getView().getCustomDialog().dismiss();
                        if (!response.isSuccess()) {
                            getView().GetLocationScreen(response.getMsg(), null);
                        } else {
                            List<LocationBean.DataBean.ListBean> list = response.getData().getList();
                            if (list.size() == 0) {
                                // A successful but empty list is reported as a message, not as an
                                // empty list.
                                getView().GetLocationScreen("暂无馆藏信息", null);
                            } else {
                                getView().GetLocationScreen("", list);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        getView().getCustomDialog().dismiss();
                        // Transport errors are passed straight to the same view callback with a
                        // null list.
                        getView().GetLocationScreen(errorMsg, null);
                    }
                });
    }

    /**
     * Drops a tag from the session so that scanning it again triggers a new lookup; the key must
     * be the tag after the read-state-5 prefix rewrite.
     */
    @Override
    public void removeBook(String rfid) {
        bookMap.remove(rfid);
    }

    /**
     * 通过RFID获取索引号
     */
    public String screenNumberByRfid(String rfid) {
        // Uses the index of the shelf RFID to read the shelf number from the parallel list, or
        // returns "" when the RFID is unknown, e.g. before `initLocationNums` has loaded anything.
        int index = locationNumRfids.indexOf(rfid);
        if (index == -1)
            return "";
        return locationNums.get(index);
    }

    /**
     * Same lookup as `screenNumberByRfid`, matched by shelf barcode.
     */
    public String screenNumberByBarCode(String barCode) {
        int index = locationNumBarcodes.indexOf(barCode);
        if (index == -1)
            return "";
        return locationNums.get(index);
    }
}
