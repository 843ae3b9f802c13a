/*
 * Runs a shelf inventory: it loads the list of shelf numbers, resolves a chosen shelf number to
 * its record, loads the books that belong on that shelf, and then sorts batches of scanned RFID
 * tags into found, missing, misplaced, unknown and unlocated books. Each lookup reads the LitePal
 * database when the work model is 2 and the matching sync flag is set; otherwise it asks the
 * server through OkGo and RxJava. CheakLocationNum must finish before scanning, because
 * getBooksByLocationNumSuccess sets the expected-book map and resets all scan state. Later scan
 * batches then add to the shared maps and lists, and each batch sends the whole result to the
 * view.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.tormeno.glt.home.baseRx.CommonObserver;
import com.tormeno.glt.home.baseRx.Transform;
import com.tormeno.glt.home.bean.LocationBean;
import com.tormeno.glt.home.database.BookShelf;
import com.tormeno.glt.home.database.Books;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.BasePresenterImpl;
import com.tormeno.glt.home.ui.activity.bookmanager.BooksBean;
import com.tormeno.glt.home.ui.activity.bookmanager.LocationNumBean;
import com.tormeno.glt.home.utils.CheckServiceMessageUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class BookshelfInventoryPresenter extends BasePresenterImpl<BookshelfInventoryContract.View> implements BookshelfInventoryContract.Presenter {

  //已扫描的RFID
  public LinkedHashMap<String, BooksBean.DataBean.ListBean> bookMap = new LinkedHashMap<>();
  //本架应在架图书
  public LinkedHashMap<String, BooksBean.DataBean.ListBean> ygzjMap = new LinkedHashMap<>();
  //实际找到的图书
  public LinkedHashMap<String, BooksBean.DataBean.ListBean> sjzjMap = new LinkedHashMap<>();
  //扫描到的数据
  Map<String, String> rfidMap = new HashMap<>();
  //对的数据
  List<BooksBean.DataBean.ListBean> sjzjList = new ArrayList<>();//实际扫描到的数据
  //丢失的图书
  List<BooksBean.DataBean.ListBean> diushiList = new ArrayList<>();//扫描结果
  //错架数据
  List<BooksBean.DataBean.ListBean> cuojiaList = new ArrayList<>();//扫描结果
  /**
   * Keyed by the raw scanned tag, so a tag with no library record that is read in several batches
   * shows up only once.
   */
  Map<String, BooksBean.DataBean.ListBean> wzhList = new HashMap<>();//扫描结果
  //未定位
  List<BooksBean.DataBean.ListBean> wdwList = new ArrayList<>();//扫描结果

  /**
   * Set by getBookByLocationNumId and compared with each scanned book's location number to tell
   * "belongs here" from "misplaced".
   */
  private String LocationNum;//当前书架号

  /**
   * locationNums, locationNumRfids and locationNumBarcodes are parallel lists: index i in each
   * describes the same shelf, and the screenNumberBy* lookups depend on that.
   */
  private List<String> locationNums = new ArrayList<>();

  private List<String> locationNumRfids = new ArrayList<>();

  private List<String> locationNumBarcodes = new ArrayList<>();

  /**
   * 加载书架号列表
   */
  public void initLocationNums(String locationID) {
    // Local mode builds the three parallel lists from every BookShelf row, then shows the first
    // window of shelves through searchLocationNum("").
    if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookShelfSync()) {
      List<BookShelf> bookShelves = LitePal.findAll(BookShelf.class);
      for (BookShelf bookShelf : bookShelves) {
        String locationNum = bookShelf.getLocationNum();
        locationNums.add(locationNum);
        locationNumRfids.add(bookShelf.getLocationNumRFID());
        locationNumBarcodes.add(bookShelf.getLocationNumBarcode());
      }
      searchLocationNum("");
    } else {
      // Asking for page 1 with a very large row count fetches every shelf of the location in one
      // response.
      OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/all")
        .params("schoolID", SpUtils.getCode())
        .params("page", 1)
        .params("rows", 1000000)
        .params("locationID", locationID)
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .map((Function<Response<String>, LocationNumBean>) response -> new MyGson().fromJson(CheckServiceMessageUtil.check(response), LocationNumBean.class))
        .compose(Transform.switchSchedulers())
        .subscribe(new CommonObserver<LocationNumBean>() {
          @Override
          public void onStart(Disposable disposable) {
            getView().getDisposables().add(disposable);
            getView().getCustomDialog().show();
          }

          @Override
          public void onSuccess(LocationNumBean baseBean) {
            getView().getCustomDialog().dismiss();
            if (baseBean.getErrorcode() == 0) {
              // All three lists are cleared together before they are refilled, so they stay
              // index-aligned.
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
   * Finds the first entry equal to num and returns the one after it. For [A,B,C], nextNum("B")
   * gives "C". nextNum("C"), or any name not in the list, returns the input unchanged and reports
   * an error to the view.
   */
  public String nextNum(String num) {
    //下一项的NAME
    int index = -1;//当前项的index
    for (int i = 0; i < locationNums.size(); i++) {
      if (num.equals(locationNums.get(i))) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      getView().onError("架号输入有误");
      return num;
    }
    if (index == locationNums.size() - 1) {
      getView().onError("已是最后一个书架");
      return num;
    } else {
      return locationNums.get(index+1);
    }
  }

  /**
   * Mirror of nextNum. For [A,B,C], upNum("B") gives "A", while upNum("A") returns "A" and reports
   * that it is already the first shelf.
   */
  public String upNum(String num) {
    int index = -1;//当前项的index
    for (int i = 0; i < locationNums.size(); i++) {
      if (num.equals(locationNums.get(i))) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      getView().onError("架号输入有误");
      return num;
    }
    if (index == 0) {
      getView().onError("已是第一个书架");
      return num;
    } else {
      return locationNums.get(index-1);
    }
  }

  @Override
  public void GetBooksByRFID(String[] books) {
    // codeStr collects new tags joined as "T1|T2|". When auto-scan is off it stays empty, so the
    // method returns early at the emptiness check.
    StringBuilder codeStr = new StringBuilder();
    if (SpUtils.isAutoScanBook()) {
      if (books.length == 0) {
        return;
      }
      //验证是否已经扫到了这本书
      for (String book : books) {
        String newBook = book;
        //2881模式下替换标签前缀
        if (SpUtils.getReadBookState() == 5) {
          if (!book.startsWith(SpUtils.getRFID2881Default())) {
            newBook = SpUtils.getRFID2881Default() + book.substring(2);
          }
        }

        //判断bookMap中是否已经包含当前RFID
        if (!bookMap.containsKey(newBook)) {
          codeStr.append(newBook);
          codeStr.append("|");
          //保存到已扫描的集合中
          bookMap.put(newBook, new BooksBean.DataBean.ListBean(newBook));
        }
      }
    }
    // If every tag in the batch was already seen, no lookup is made.
    if (TextUtils.isEmpty(codeStr.toString())) return;

    if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookDataSync()) {
      //在本地数据库中匹配
      String[] split = codeStr.toString().split("[|]");
      StringBuilder inList = new StringBuilder();
      for (String s : split) {
        if (inList.length() == 0) {
          // Each tag is wrapped in single quotes, with embedded quotes doubled, to form an SQL
          // literal list. Tags T1 and T2 become 'T1','T2'.
          inList.append(("'")).append(s.replace("'", "''")).append("'");
        } else {
          inList.append(",").append("'").append(s.replace("'", "''")).append("'");
        }
      }
      List<BooksBean.DataBean.ListBean> list = new ArrayList<>();
      // Only tags with a matching Books row come back. Tags without one are later classed as
      // unknown by getBookByRfidSuccess.
      List<Books> dbBooks = LitePal.where(String.format("ItemRFID in(%s)", inList.toString())).find(Books.class);
      for (Books book : dbBooks) {
        BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
        listBean.setItemBarcode(book.getItemBarcode());
        listBean.setItemRFID(book.getItemRFID());
        listBean.setItemName(book.getItemName());
        listBean.setItemCircState(book.getItemCircState());
        listBean.setItemLocationNum(book.getItemLocationNum());
        list.add(listBean);
      }
      // The raw scanned array is passed on, not the normalized tags, so getBookByRfidSuccess
      // applies the same prefix rule again.
      getBookByRfidSuccess(list, books);
    } else {
      OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
        .params("RFID", codeStr.toString().substring(0, codeStr.length() - 1))
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .map((Function<Response<String>, String>) response -> CheckServiceMessageUtil.check(response))
        .compose(Transform.switchSchedulers())
        .subscribe(new CommonObserver<String>() {
          @Override
          public void onStart(Disposable disposable) {
            getView().onStart(disposable);
          }

          @Override
          public void onSuccess(String response) {
            BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);
            if (booksBean.isIserror()) {
              getView().onError(booksBean.getErrormsg());
            } else {
              List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
              getBookByRfidSuccess(list, books);
            }
          }

          @Override
          public void onError(String errorMsg) {
            // On failure this batch's tags are removed from bookMap, so scanning them again
            // retries the lookup instead of skipping them.
            for (String s : codeStr.toString().split("[|]")) {
              bookMap.remove(s);
            }
            getView().onError("数据获取失败,请重试");
          }
        });
    }
  }

  @Override
  public void CheakLocationNum(String LocationNum) {
    if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookShelfSync()) {
      List<BookShelf> dbBookShelves = LitePal.where("LocationNum=?", LocationNum).find(BookShelf.class);
      if (dbBookShelves.size() > 0) {
        BookShelf bookShelf = dbBookShelves.get(0);
        LocationNumBean.DataBean.ListBean listBean = new LocationNumBean.DataBean.ListBean(bookShelf.getLocationNumID(),
          bookShelf.getLocationID(), bookShelf.getLocationNum());
        getBookByLocationNumId(listBean);
      } else {
        getView().onError("书架号不存在");
      }
    } else {
      OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/locationnum/getbynum")
        .params("locationNum", LocationNum)
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .map((Function<Response<String>, String>) response -> CheckServiceMessageUtil.check(response))
        .compose(Transform.switchSchedulers())
        .subscribe(new CommonObserver<String>() {
          @Override
          public void onStart(Disposable disposable) {
            getView().getCustomDialog().show();
            getView().onStart(disposable);
          }

          @Override
          public void onSuccess(String response) {
            getView().getCustomDialog().dismiss();
            LocationNumBean baseBean = new MyGson().fromJson(response, LocationNumBean.class);
            if (baseBean.getErrorcode() == 0) {
              List<LocationNumBean.DataBean.ListBean> list = baseBean.getData().getList();
              if (list.size() > 0) {
                getBookByLocationNumId(list.get(0));
              } else {
                getView().onError("书架号不存在");
              }
            } else {
              getView().onError(baseBean.getErrormsg());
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

  @Override
  public void searchLocationNum(String input) {
    // An exact match shows a window of at most eight shelves around the selection. With 20 shelves
    // and hasIndex 10, the window is subList(7,15): three before, the selection and four after.
    // Indexes 0–2 show the first eight, and indexes 15–19 show the last eight. These bounds keep
    // the middle window inside the list.
    int hasIndex = locationNums.indexOf(input);
    if (hasIndex >= 0) {
      //原列表中存在
      if (locationNums.size() <= 8) {
        getView().changeLocationNumList(locationNums, input);
      } else if (hasIndex < 3) {
        //在前三个
        getView().changeLocationNumList(locationNums.subList(0, 8), input);
      } else if (hasIndex >= locationNums.size() - 5) {
        //在最后5个
        getView().changeLocationNumList(locationNums.subList(locationNums.size() - 8, locationNums.size()), input);
      } else {
        //在中间
        getView().changeLocationNumList(locationNums.subList(hasIndex - 3, hasIndex + 5), input);
      }
    } else {
      //原列表中不存在
      List<String> searchList = new ArrayList<>();
      // Without an exact match, the first eight shelves containing the input as a substring are
      // shown. An empty input matches every shelf, and when nothing matches the first eight
      // shelves are shown with no selection.
      int size = 0;
      for (String locationNum : locationNums) {
        if (size == 8) {
          break;
        }
        if (locationNum.contains(input)) {
          searchList.add(locationNum);
          size += 1;
        }
      }
      if (size == 0) {
        getView().changeLocationNumList(locationNums.size() > 8 ? locationNums.subList(0, 8) : locationNums, "");
      } else {
        getView().changeLocationNumList(searchList, "");
      }
    }
  }

  @Override
  public void GetLocationScreen(String BranchLibID) {
    // Posts the branch ID as a JSON body. The view gets an empty message with the list on success,
    // and a message with null otherwise, including an empty result.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("BranchLibID", BranchLibID);
    OkGo.<String>post(SpUtils.getPERSONAL_BASE_URL() + "/micro/mobile/Organiza/GetLocationScreen")
      .converter(new StringConvert())
      .upRequestBody(CommonUtil.getRequestBody(jsonObject))
      .adapt(new ObservableResponse<String>())
      .map(new Function<Response<String>, LocationBean>() {
        @Override
        public LocationBean apply(Response<String> response) throws Exception {
          return new MyGson().fromJson(CheckServiceMessageUtil.check(response), LocationBean.class);
        }
      })
      .compose(Transform.switchSchedulers())
      .subscribe(new CommonObserver<LocationBean>() {
        @Override
        public void onStart(Disposable disposable) {
          getView().getDisposables().add(disposable);
          getView().getCustomDialog().show();
        }

        @Override
        public void onSuccess(LocationBean response) {
          getView().getCustomDialog().dismiss();
          if (response.isSuccess()) {
            List<LocationBean.DataBean.ListBean> list = response.getData().getList();
            if (list.size() == 0) {
              getView().GetLocationScreen("暂无馆藏信息", null);
            } else {
              getView().GetLocationScreen("", list);
            }
          } else {
            getView().GetLocationScreen(response.getMsg(), null);
          }
        }

        @Override
        public void onError(String errorMsg) {
          getView().getCustomDialog().dismiss();
          getView().GetLocationScreen(errorMsg, null);
        }
      });
  }

  private void getBookByLocationNumId(LocationNumBean.DataBean.ListBean location) {
    // The shelf name is stored before loading, so later scan batches are classified against this
    // shelf.
    LocationNum = location.getLocationNumName();
    if (SpUtils.getDjjWorkModel() == 2 && SpUtils.isNetBookDataSync()) {
      List<BooksBean.DataBean.ListBean> list = new ArrayList<>();
      List<Books> dbBooks = LitePal.where("LocationNumID=?", location.getLocationNumID()).find(Books.class);
      for (Books book : dbBooks) {
        BooksBean.DataBean.ListBean listBean = new BooksBean.DataBean.ListBean();
        listBean.setItemBarcode(book.getItemBarcode());
        listBean.setItemRFID(book.getItemRFID());
        listBean.setItemName(book.getItemName());
        listBean.setItemCircState(book.getItemCircState());
        listBean.setItemLocationNum(book.getItemLocationNum());
        listBean.setLocationID(book.getLocationID());
        listBean.setLocationNumID(book.getLocationNumID());
        list.add(listBean);
      }
      getBooksByLocationNumSuccess(list);
    } else {
      OkGo.<String>get(SpUtils.getPERSONAL_BASE_URL() + "micro/dc/open/cloud/itemscollection/getitemscollectionlist")
        .params("locationNumID", location.getLocationNumID())
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .map((Function<Response<String>, String>) response -> CheckServiceMessageUtil.check(response))
        .compose(Transform.switchSchedulers())
        .subscribe(new CommonObserver<String>() {
          @Override
          public void onStart(Disposable disposable) {
            getView().getCustomDialog().show();
            getView().onStart(disposable);
          }

          @Override
          public void onSuccess(String response) {
            getView().getCustomDialog().dismiss();
            BooksBean booksBean = new MyGson().fromJson(response, BooksBean.class);
            if (booksBean.getErrorcode() == 0) {
              List<BooksBean.DataBean.ListBean> list = booksBean.getData().getList();
              getBooksByLocationNumSuccess(list);
            } else {
              getView().onError(booksBean.getErrormsg());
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
   * Checks run in a fixed order. A barcode expected on this shelf counts as found. A book with no
   * location number counts as unlocated. A book whose location equals the current shelf is also
   * found, for example one not in circulation state 1. Anything else is misplaced. The found,
   * misplaced and unlocated lists keep growing across batches until a new shelf is loaded.
   */
  private void getBookByRfidSuccess(List<BooksBean.DataBean.ListBean> list, String[] books) {
    //根据扫描到的RFID标签编号
    for (BooksBean.DataBean.ListBean listBean : list) {
      // rfidMap keeps every matched tag from all batches, so a tag matched earlier is never later
      // marked unknown.
      rfidMap.put(listBean.getItemRFID(), listBean.getItemRFID());
    }
    //遍历查询到的图书list，筛选出正确的数据
    for (BooksBean.DataBean.ListBean listBean : list) {
      //本架应在架图书中有该本书
      if (ygzjMap.containsKey(listBean.getItemBarcode())) {
        sjzjList.add(listBean);
        sjzjMap.put(listBean.getItemBarcode(), listBean);
        continue;
      }
      //图书系统中，该数据未关联书架号
      if (TextUtils.isEmpty(listBean.getItemLocationNum())) {
        wdwList.add(listBean);
        continue;
      }
      //该本书应该在该架上
      if (listBean.getItemLocationNum().equals(LocationNum)) {
        sjzjList.add(listBean);
        sjzjMap.put(listBean.getItemBarcode(), listBean);
      } else {
        cuojiaList.add(listBean);
      }
    }
    //遍历本次扫描数据，将图书系统中无记录的数据筛选出来(临时数据结构)
    for (String book : books) {
      // The same prefix rule as in GetBooksByRFID rebuilds the lookup key. The unknown entry still
      // uses the raw tag, shown as its item name.
      String key = SpUtils.getReadBookState() == 5 && !book.startsWith(SpUtils.getRFID2881Default())
        ? SpUtils.getRFID2881Default() + book.substring(2) : book;
      if (!rfidMap.containsKey(key)) {
        BooksBean.DataBean.ListBean nullData = new BooksBean.DataBean.ListBean();
        nullData.setItemName(book);
        wzhList.put(book, nullData);
      }
    }
    //遍历本架应在架图书，找出实际未扫描到的数据
    diushiList.clear();
    for (BooksBean.DataBean.ListBean value : ygzjMap.values()) {
      if (!sjzjMap.containsKey(value.getItemBarcode())) {
        diushiList.add(value);
      }
    }
    getView().loadBookByRfid(sjzjList, diushiList, cuojiaList, new ArrayList<>(wzhList.values()), wdwList);
  }

  private void getBooksByLocationNumSuccess(List<BooksBean.DataBean.ListBean> list) {
    // Every scan collection, bookMap included, is reset, so tags scanned for the previous shelf
    // are looked up again for this one.
    bookMap.clear();
    ygzjMap.clear();
    rfidMap.clear();
    sjzjMap.clear();
    sjzjList.clear();
    diushiList.clear();
    wdwList.clear();
    wzhList.clear();
    cuojiaList.clear();
    //在馆的数据
    List<BooksBean.DataBean.ListBean> ygzjList = new ArrayList<>();
    //状态为借出的数据
    List<BooksBean.DataBean.ListBean> borrowList = new ArrayList<>();
    for (BooksBean.DataBean.ListBean listBean : list) {
      // Only circulation state 1 counts as a book expected on the shelf; every other state goes to
      // the borrowed list.
      if (listBean.getItemCircState() == 1) {//馆藏状态
        ygzjList.add(listBean);
      } else {
        borrowList.add(listBean);
      }
    }
    //丢失列表初始为全部应在架图书
    diushiList.addAll(ygzjList);
    for (BooksBean.DataBean.ListBean listBean : ygzjList) {
      //本架应在架图书的map，之后可根据扫描结果查询其是否在原条码列表中
      ygzjMap.put(listBean.getItemBarcode(), listBean);
    }
    getView().LocationNumBooks(ygzjList, borrowList, diushiList);
  }

  /**
   * Uses the parallel lists to map a shelf's RFID to its shelf number, taking the first match. An
   * unknown RFID returns an empty string.
   */
  public String screenNumberByRfid(String rfid) {
    int index = locationNumRfids.indexOf(rfid);
    if (index == -1) {
      return "";
    }
    return locationNums.get(index);
  }

  /**
   * Same lookup as screenNumberByRfid, keyed by the shelf's barcode instead.
   */
  public String screenNumberByBarCode(String barCode) {
    int index = locationNumBarcodes.indexOf(barCode);
    if (index == -1) {
      return "";
    }
    return locationNums.get(index);
  }

}
