package com.eltalin.baidushenghuo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AdvertisementTabelBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：购物车商品、店铺/平台活动规则、启动广告。
 * 每行保存查询用的字段和整条数据的 json；查询条件都以参数传入。
 */
public class SysDBUtils {

    private static final String DB_NAME = "sys_data.db";
    private static final int DB_VERSION = 1;

    private static final String T_SHOP_CAR = "shop_car";
    private static final String T_GAME_RULE = "game_rule";
    private static final String T_ADVERT = "advert";

    private static SysDBUtils instance;

    private final DBHelper helper;
    private final Gson gson = new Gson();

    private SysDBUtils(Context context) {
        helper = new DBHelper(context.getApplicationContext());
    }

    public static synchronized SysDBUtils getInstance() {
        if (instance == null) {
            instance = new SysDBUtils(MyApplication.getInstance());
        }
        return instance;
    }

    /*-------------------------------- 购物车 --------------------------------*/

    /**
     * 某用户购物车中的全部商品
     */
    public List<ShopCarBean> getDbShopGoodsList(String username) {
        return queryShopCar("username=?", new String[]{str(username)});
    }

    /**
     * 某用户在某店铺的购物车商品
     */
    public List<ShopCarBean> getDbShopGoodsList(Long shopId, String username) {
        return queryShopCar("shop_id=? AND username=?", new String[]{num(shopId), str(username)});
    }

    /**
     * 某商品在购物车中的所有规格
     */
    public List<ShopCarBean> getDbGoodsList(Long shopId, Long goodsId, String username) {
        return queryShopCar("shop_id=? AND goods_id=? AND username=?",
                new String[]{num(shopId), num(goodsId), str(username)});
    }

    /**
     * 某商品某规格、某属性组合在购物车中的行
     */
    public List<ShopCarBean> getDbGoodsList(Long shopId, Long goodsId, Long specsId, String goodsAttrVals, String username) {
        return queryShopCar("shop_id=? AND goods_id=? AND specs_id=? AND goods_attr_vals=? AND username=?",
                new String[]{num(shopId), num(goodsId), num(specsId), str(goodsAttrVals), str(username)});
    }

    /**
     * 保存购物车商品：数量为 0 时从购物车删除；markId 为 0 的新增并回写 markId，否则更新该行
     */
    public void saveOrUpdateShopCarBean(ShopCarBean bean) {
        if (bean == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (bean.getNumber() <= 0) {
            db.delete(T_SHOP_CAR, "mark_id=?", new String[]{String.valueOf(bean.getMarkId())});
            return;
        }
        if (bean.getMarkId() > 0) {
            ContentValues values = shopCarValues(bean);
            if (db.update(T_SHOP_CAR, values, "mark_id=?", new String[]{String.valueOf(bean.getMarkId())}) == 0) {
                values.put("mark_id", bean.getMarkId());
                db.insert(T_SHOP_CAR, null, values);
            }
            return;
        }
        long markId = db.insert(T_SHOP_CAR, null, shopCarValues(bean));
        bean.setMarkId((int) markId);
        db.update(T_SHOP_CAR, shopCarValues(bean), "mark_id=?", new String[]{String.valueOf(markId)});
    }

    public void saveOrUpdateShopCarList(List<ShopCarBean> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ShopCarBean bean : list) {
                saveOrUpdateShopCarBean(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清空某店铺的购物车
     */
    public void clearShopCar(Long shopId) {
        helper.getWritableDatabase().delete(T_SHOP_CAR, "shop_id=?", new String[]{num(shopId)});
    }

    private List<ShopCarBean> queryShopCar(String where, String[] args) {
        List<ShopCarBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(T_SHOP_CAR, new String[]{"data"}, where, args,
                null, null, "mark_id");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), ShopCarBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues shopCarValues(ShopCarBean bean) {
        ContentValues values = new ContentValues();
        values.put("username", str(bean.getUsername()));
        values.put("shop_id", num(bean.getShopId()));
        values.put("goods_id", num(bean.getGoodsId()));
        values.put("specs_id", num(bean.getSpecsId()));
        values.put("goods_attr_vals", str(bean.goodsAttrVals));
        values.put("data", gson.toJson(bean));
        return values;
    }

    /*-------------------------------- 活动规则 --------------------------------*/

    public void savePlatFormBeanList(List<GameRuleBean> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (GameRuleBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("shop_id", num(bean.getShopId()));
                values.put("data", gson.toJson(bean));
                db.insert(T_GAME_RULE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 全部活动规则
     */
    public List<GameRuleBean> getPlatFormBeanList() {
        return queryGameRule(null, null);
    }

    /**
     * 某店铺的活动规则（平台活动按其店铺 id 保存，如 -1）
     */
    public List<GameRuleBean> getPlatFormBeanList(Long shopId) {
        return queryGameRule("shop_id=?", new String[]{num(shopId)});
    }

    public void cleartPlatFormBeanList() {
        helper.getWritableDatabase().delete(T_GAME_RULE, null, null);
    }

    public void cleartPlatFormBeanListById(Long shopId) {
        helper.getWritableDatabase().delete(T_GAME_RULE, "shop_id=?", new String[]{num(shopId)});
    }

    private List<GameRuleBean> queryGameRule(String where, String[] args) {
        List<GameRuleBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(T_GAME_RULE, new String[]{"data"}, where, args,
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), GameRuleBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /*-------------------------------- 启动广告 --------------------------------*/

    public void saveAdvertisementBean(AdvertisementTabelBean bean) {
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(bean));
        helper.getWritableDatabase().insert(T_ADVERT, null, values);
    }

    public void cleartAdvertisementBeanList() {
        helper.getWritableDatabase().delete(T_ADVERT, null, null);
    }

    /*-------------------------------- 工具 --------------------------------*/

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String num(Long l) {
        return String.valueOf(l == null ? 0L : l);
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_SHOP_CAR + " (mark_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
                    + " shop_id TEXT, goods_id TEXT, specs_id TEXT, goods_attr_vals TEXT, data TEXT)");
            db.execSQL("CREATE TABLE " + T_GAME_RULE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, shop_id TEXT, data TEXT)");
            db.execSQL("CREATE TABLE " + T_ADVERT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
