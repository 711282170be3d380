/*
 * Turns a typed weight and age into a numeric level and a label for the view, using one of two
 * tables picked by isMale. calculateLevel checks both strings, looks the level up by weight band
 * and then by age band, and maps the level to one of five label strings. It then hands both to
 * mView.setData. The view held in mView must be an Activity, because the label comes from its
 * resources.
 */
package com.jx.sleeptwo.ui.my

import android.app.Activity
import android.text.TextUtils
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.IntelligentDetectionContract
import zzw.library.util.ToastUtil

class IntelligentDetectionPresenter : IntelligentDetectionContract.IntelligentDetectionPresenter() {
    /**
     * Returns false when either field is empty, not a whole number or out of range. Otherwise it pushes the level and
     * its label to the view and returns true.
     */
    override fun calculateLevel(weightStr: String, ageStr: String, isMale: Boolean): Boolean {
        if (TextUtils.isEmpty(weightStr)) {
            return false
        }
        if (TextUtils.isEmpty(ageStr)) {
            return false
        }
        // Text that is not a whole number is rejected like an empty field.
        val weight = weightStr.toIntOrNull() ?: return false
        // Negative or very large numbers still parse here and are left to the range check below.
        val age = ageStr.toIntOrNull() ?: return false
        // Stays 0 only if no band matches, but after the range check every weight of 10 or more
        // falls in a band, so a level from 30 to 85 always follows.
        var level = 0
        if (!isMale) {
            // Unlike empty or unparsable input, out-of-range input shows a toast before returning
            // false; only ages 5 to 100 and weights of 10 and up pass.
            if (weight < 10 || age < 5 || age > 100) {
                ToastUtil.showMessage(R.string.set_weight_text_error)
                return false
            }
            //女
            if (weight in 10..39) {//10~39
                // Age bands are 5 to 11, 12 to 18 and 19 to 50, and the final else covers 51 to
                // 100, since the range check has already run.
                if (age in 5..11) {
                    level = 30
                } else if (age in 12..18) {
                    level = 40
                } else if (age in 19..50) {
                    level = 50
                } else {
                    level = 65
                }

            } else if (weight in 40..59) { //40~59
                if (age in 5..11) {
                    level = 40
                } else if (age in 12..18) {
                    level = 50
                } else if (age in 19..50) {
                    level = 55
                } else {
                    level = 70
                }

            } else if (weight in 60..69) {
                if (age in 5..11) {
                    level = 45
                } else if (age in 12..18) {
                    level = 60
                } else if (age in 19..50) {
                    level = 65
                } else {
                    level = 80
                }


            } else if (weight in 70..79) {
                if (age in 5..11) {
                    level = 55
                } else if (age in 12..18) {
                    level = 70
                } else if (age in 19..50) {
                    level = 75
                } else {
                    level = 80
                }

            } else if (weight >= 80) {
                // From a weight of 80 up only two age bands split, and any age from 19 to 100 gets
                // 80. Example: female, weight 90, age 60 gives 80, labelled gauge_hard.
                if (age in 5..11) {
                    level = 60
                } else if (age in 12..18) {
                    level = 75
                } else {
                    level = 80
                }
            }
        } else {
            // The same validation repeats for the male table, where each value equals or is 5
            // above the female value in the same cell.
            if (weight < 10 || age < 5 || age > 100) {
                ToastUtil.showMessage(R.string.set_weight_text_error)
                return false
            }
            //男
            if (weight in 10..39) {//10~39
                if (age in 5..11) {
                    level = 35
                } else if (age in 12..18) {
                    level = 45
                } else if (age in 19..50) {
                    level = 55
                } else {
                    level = 70
                }

            } else if (weight in 40..59) { //40~59
                if (age in 5..11) {
                    level = 40
                } else if (age in 12..18) {
                    level = 55
                } else if (age in 19..50) {
                    level = 60
                } else {
                    level = 75
                }

            } else if (weight in 60..69) {//60~69
                if (age in 5..11) {
                    level = 45
                } else if (age in 12..18) {
                    level = 65
                } else if (age in 19..50) {
                    level = 70
                } else {
                    level = 85
                }


            } else if (weight in 70..79) {//70~79
                if (age in 5..11) {
                    level = 55
                } else if (age in 12..18) {
                    level = 75
                } else if (age in 19..50) {
                    level = 80
                } else {
                    level = 85
                }

            } else if (weight >= 80) {
                if (age in 5..11) {
                    level = 60
                } else if (age in 12..18) {
                    level = 80
                } else {
                    level = 85
                }
            }
        }

        // Every level the tables produce lies in 30..85, so one of the bands below always matches
        // and the label is never left empty.
        var myLevel = ""

        // Example: female, weight 45, age 30 gives 55, which falls in 53..63 and takes
        // gauge_normal; male, weight 65, age 15 gives 65, which falls in 64..74 and takes
        // gauge_harder.
        if (level in 30..41) {
            myLevel = (mView as Activity).resources.getString(R.string.gauge_soft)
        } else if (level in 42..52) {
            myLevel = (mView as Activity).resources.getString(R.string.gauge_softer)
        } else if (level in 53..63) {
            myLevel = (mView as Activity).resources.getString(R.string.gauge_normal)
        } else if (level in 64..74) {
            myLevel = (mView as Activity).resources.getString(R.string.gauge_harder)
        } else if (level in 75..85) {
            myLevel = (mView as Activity).resources.getString(R.string.gauge_hard)
        }
        // The view gets the numeric level and its label together, and true tells the caller the
        // input was accepted.
        mView.setData(level, myLevel)
        return true
    }

}
