/*
 * Keeps a fixed catalogue of thirteen service entries, each a display title and a route string, in
 * a static array whose slots are the TYPE_ constants. The array is built once when the class
 * initialises. get returns the entry at a type index, and search scans every entry in index order
 * and filters by title. Entries are shared objects, so a caller that changes a returned entry
 * changes it for every later get or search.
 */
package cn.com.norronix.jiashan.multitype.model;

import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.text.TextUtils;

import cn.com.norronix.jiashan.api.Rs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ServiceModule {
    public String title;
    /**
     * Neither constructor sets color or icon, so they stay 0 and null unless a caller assigns them
     * directly.
     */
    @ColorInt
    public int color;

    public String uri;
    /**
     * Starts as an empty string so entries built with the two-argument constructor still have a
     * non-null desc.
     */
    public String desc = "";
    public String icon;

    /**
     * These values double as indexes into ITEMS, so they must stay distinct and within 0 to 12,
     * which is the array's size minus one.
     */
    public static final int TYPE_MY_HANDLE = 0;
    public static final int TYPE_HANDLE_PROCESS = 1;
    public static final int TYPE_MY_COLLECT = 2;
    public static final int TYPE_INSURED_INFO = 3;
    public static final int TYPE_PAYMENT_RECORD = 4;
    public static final int TYPE_MEDICAL_ACCOUNT = 5;
    public static final int TYPE_DOCTOR_RECORD = 6;
    public static final int TYPE_PERSONAL_INTEREST = 7;
    public static final int TYPE_PENSION_ISSUED = 8;
    public static final int TYPE_INSURE_PROVE = 9;
    public static final int TYPE_BEFOREHAND_APPLY = 10;
    public static final int TYPE_SSN_LOSS = 11;
    public static final int TYPE_SSN_INFO = 12;

    /**
     * Source retention makes this only a lint hint; nothing stops another int from reaching get at
     * runtime.
     */
    @IntDef({
            TYPE_INSURE_PROVE,
            TYPE_BEFOREHAND_APPLY,
            TYPE_DOCTOR_RECORD,
            TYPE_HANDLE_PROCESS,
            TYPE_INSURED_INFO,
            TYPE_MEDICAL_ACCOUNT,
            TYPE_PENSION_ISSUED,
            TYPE_MY_COLLECT,
            TYPE_PERSONAL_INTEREST,
            TYPE_PAYMENT_RECORD,
            TYPE_SSN_INFO,
            TYPE_SSN_LOSS,
            TYPE_MY_HANDLE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {
    }

    public ServiceModule(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

    public ServiceModule(String title, String desc, String uri) {
        this.title = title;
        this.desc = desc;
        this.uri = uri;
    }

    private static final ServiceModule[] ITEMS;

    static {
        // Holds slots 0 to 12, TYPE_MY_HANDLE through TYPE_SSN_INFO.
        ITEMS = new ServiceModule[13];
        ITEMS[TYPE_MY_HANDLE] = new ServiceModule("我要办事", "/realName/workPage?id=我要办事&title=我要办事");
        ITEMS[TYPE_HANDLE_PROCESS] = new ServiceModule("办事进度查询", "/realName/workPage?id=办事进度查询&title=办事进度查询");
        ITEMS[TYPE_MY_COLLECT] = new ServiceModule("我的收藏", "/realName/workPage?id=我的收藏&title=我的收藏");
        ITEMS[TYPE_INSURED_INFO] = new ServiceModule("参保信息", Rs.getInsuredInfo());
        ITEMS[TYPE_PAYMENT_RECORD] = new ServiceModule("缴费记录", Rs.getPaymentInfo());
        ITEMS[TYPE_MEDICAL_ACCOUNT] = new ServiceModule("医保账户", Rs.getMedicalInsure());
        ITEMS[TYPE_DOCTOR_RECORD] = new ServiceModule("就诊记录", Rs.getTreatmentRecord());
        ITEMS[TYPE_PERSONAL_INTEREST] = new ServiceModule("个人权益单", Rs.getPersonalInterest());
        ITEMS[TYPE_PENSION_ISSUED] = new ServiceModule("养老金发放", Rs.getPensionIssued());
        ITEMS[TYPE_INSURE_PROVE] = new ServiceModule("社保证明", "/public/notFound");
        ITEMS[TYPE_BEFOREHAND_APPLY] = new ServiceModule("预申领", "/public/notFound");
        ITEMS[TYPE_SSN_LOSS] = new ServiceModule("社保卡挂失", "/realName/ssnLoss");
        ITEMS[TYPE_SSN_INFO] = new ServiceModule("社保卡信息", "/public/notFound");
    }

    /**
     * Plain array lookup with no range check: a value outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ServiceModule get(@ServiceType int flag) {
        return ITEMS[flag];
    }

    /**
     * Returns a new list on each call, in type-index order. The match is a case-sensitive
     * substring test, so a keyword equal to a whole title returns that entry plus any other title
     * that contains it. A null or empty keyword returns all thirteen.
     */
    public static List<ServiceModule> search(String keyword) {
        List<ServiceModule> result = new ArrayList<>();
        for (ServiceModule module : ITEMS) {
            // 搜索关键词为空，或者标题含有关键词
            if (TextUtils.isEmpty(keyword) || module.title.indexOf(keyword) >= 0) {
                result.add(module);
            }
        }
        return result;
    }
}
