/*
 * Shows up to six label/value rows describing a dish, filled from a string map. The constructor
 * inflates the layout into this FrameLayout and then caches the twelve TextViews, so setData only
 * has to set text and toggle visibility afterwards. setData looks up each row by a DATA_KEY
 * constant, writes the value into the right-hand view, and shows or hides that row's two views
 * together. It hides the whole widget when no row ends up shown.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.kujiang.R;

import java.util.Map;

public class GoodsDetailsView extends FrameLayout {
    private TextView tvMainIngredientLeft;
    private TextView tvMainIngredientRight;
    private TextView tvIngredientsLeft;
    private TextView tvIngredientsRight;
    private TextView tvCookingStyleLeft;
    private TextView tvCookingStyleRight;
    private TextView tvMeatOrVageLeft;
    private TextView tvMeatOrVageRight;
    private TextView tvFlavorLeft;
    private TextView tvFlavorRight;
    private TextView tvCreationMethodLeft;
    private TextView tvCreationMethodRight;
    /**
     * Last map passed to setData; the row lookups below read from this field, which refers to the
     * same map as the parameter.
     */
    private Map<String,String> datas;

    public GoodsDetailsView(@NonNull Context context) {
        this(context,null);
    }

    public GoodsDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, because the lookups there search the children that
        // this call attaches to the view.
        View.inflate(context, R.layout.view_goodsdetails, this);
        initView();
    }

    /**
     * Only the right-hand views receive text later; the left-hand views are looked up so their
     * visibility can follow the value's.
     */
    private void initView() {
        tvMainIngredientLeft = (TextView) findViewById(R.id.tv_mainIngredient_left);
        tvIngredientsLeft = (TextView) findViewById(R.id.tv_ingredients_left);
        tvCookingStyleLeft = (TextView) findViewById(R.id.tv_cookingStyle_left);
        tvMeatOrVageLeft = (TextView) findViewById(R.id.tv_meatOrVage_left);
        tvFlavorLeft = (TextView) findViewById(R.id.tv_flavor_left);
        tvCreationMethodLeft = (TextView) findViewById(R.id.tv_creationMethod_left);

        tvMainIngredientRight = (TextView) findViewById(R.id.tv_mainIngredient_right);
        tvIngredientsRight = (TextView) findViewById(R.id.tv_ingredients_right);
        tvCookingStyleRight = (TextView) findViewById(R.id.tv_cookingStyle_right);
        tvMeatOrVageRight = (TextView) findViewById(R.id.tv_meatOrVage_right);
        tvFlavorRight = (TextView) findViewById(R.id.tv_flavor_right);
        tvCreationMethodRight = (TextView) findViewById(R.id.tv_creationMethod_right);
    }

    public void setData(Map<String,String> datas) {
        this.datas = datas;
        // A null or empty map hides the widget at once and leaves every row's visibility and text
        // as it was.
        if(datas==null ||datas.size()<=0){
            this.setVisibility(GONE);
            return;
        }
        // Counts the rows that end up visible. A map holding only an unknown key, such as a single
        // entry "price", passes the size check above yet leaves this at 0, so the widget is hidden
        // at the end.
        int showCount = 0;

        // Each of the six blocks follows the same pattern: a value passing ValidateUtil.isNotNull
        // is written to the right view and both views are shown; otherwise both are hidden and any
        // earlier text stays in the hidden right view.
        String mainIngredient = this.datas.get(DATA_KEY.MAININGREDIENT);
        if(ValidateUtil.isNotNull(mainIngredient)){
            showCount++;
            tvMainIngredientRight.setText(mainIngredient);
            tvMainIngredientLeft.setVisibility(VISIBLE);
            tvMainIngredientRight.setVisibility(VISIBLE);
        }else{
            tvMainIngredientLeft.setVisibility(GONE);
            tvMainIngredientRight.setVisibility(GONE);
        }

        final String ingredients = this.datas.get(DATA_KEY.INGREDIENTS);
        if(ValidateUtil.isNotNull(ingredients)){
            showCount++;
            tvIngredientsRight.setText(ingredients);
            tvIngredientsLeft.setVisibility(VISIBLE);
            tvIngredientsRight.setVisibility(VISIBLE);
        }else{
            tvIngredientsLeft.setVisibility(GONE);
            tvIngredientsRight.setVisibility(GONE);
        }

        final String cookingStyle = this.datas.get(DATA_KEY.COOKINGSTYLE);
        if(ValidateUtil.isNotNull(cookingStyle)){
            showCount++;
            tvCookingStyleRight.setText(cookingStyle);
            tvCookingStyleLeft.setVisibility(VISIBLE);
            tvCookingStyleRight.setVisibility(VISIBLE);
        }else{
            tvCookingStyleLeft.setVisibility(GONE);
            tvCookingStyleRight.setVisibility(GONE);
        }

        final String meatOrVage = this.datas.get(DATA_KEY.MEATORVAGE);
        if(ValidateUtil.isNotNull(meatOrVage)){
            showCount++;
            tvMeatOrVageRight.setText(meatOrVage);
            tvMeatOrVageLeft.setVisibility(VISIBLE);
            tvMeatOrVageRight.setVisibility(VISIBLE);
        }else{
            tvMeatOrVageLeft.setVisibility(GONE);
            tvMeatOrVageRight.setVisibility(GONE);
        }

        final String flavor = this.datas.get(DATA_KEY.FLAVOR);
        if(ValidateUtil.isNotNull(flavor)){
            showCount++;
            tvFlavorRight.setText(flavor);
            tvFlavorLeft.setVisibility(VISIBLE);
            tvFlavorRight.setVisibility(VISIBLE);
        }else{
            tvFlavorLeft.setVisibility(GONE);
            tvFlavorRight.setVisibility(GONE);
        }

        final String creationMethod = this.datas.get(DATA_KEY.CREATIONMETHOD);
        if(ValidateUtil.isNotNull(creationMethod)){
            showCount++;
            tvCreationMethodRight.setText(creationMethod);
            tvCreationMethodLeft.setVisibility(VISIBLE);
            tvCreationMethodRight.setVisibility(VISIBLE);
        }else{
            tvCreationMethodLeft.setVisibility(GONE);
            tvCreationMethodRight.setVisibility(GONE);
        }



        // Example: a map with only a flavor value gives showCount 1, so the widget shows one row;
        // with all six values absent the count is 0 and the widget becomes GONE.
        this.setVisibility(showCount>0?VISIBLE:GONE);
    }

    /**
     * Keys that setData looks up in the map; a caller must use these exact strings for a row to
     * appear.
     */
    public class DATA_KEY {

        public static final String MAININGREDIENT = "mainIngredient";
        public static final String INGREDIENTS = "ingredients";
        public static final String COOKINGSTYLE = "cookingStyle";
        public static final String MEATORVAGE = "meatOrVage";
        public static final String FLAVOR = "flavor";
        public static final String CREATIONMETHOD = "creationMethod";
    }
}
