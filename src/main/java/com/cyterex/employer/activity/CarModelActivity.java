/*
 * Reuses the length picker for vehicle models by swapping the title, label array, extra key and
 * result code.
 */
package com.cyterex.employer.activity;

import com.cyterex.employer.R;
import com.cyterex.employer.util.AppConstant;

//选择车型，第一项“不限车型”与其他项互斥
public class CarModelActivity extends CarLengthActivity {

    public CarModelActivity() {
        name = "车型";
        labels = R.array.car_model;
        extraKey = AppConstant.INTENT_CAR_MODEL;
        resultCode = AppConstant.RESULT_CARMODEL;
    }
}
