/*
 * Shows one page of the first-run guide, picked by an index from 1 to 3. The index goes into the
 * arguments at construction and is read back in initView. The page then sets its image and shows
 * the text button only on page 3. A tap on that text opens LoginActivity and finishes the host
 * activity.
 */
package com.jx.sleeptwo.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jx.sleeptwo.R
import com.jx.sleeptwo.contract.LauncherFContract
import zzw.library.base.BaseMvpFragment

/**
 * With the default index of 0, or any value outside 1 to 3, no branch matches. The layout's own
 * image and text visibility then stay, while the click listener is still attached.
 */
class LauncherFragment(var index: Int = 0) : BaseMvpFragment<LauncherFPresenter>(),
    LauncherFContract.LauncherFView {
    // The page is kept in the arguments, which survive the fragment being re-created.
    init { arguments = Bundle().apply { putInt("index", index) } }

    override fun getLayoutId(): Int {
        return R.layout.fragment_launcher
    }

    override fun initView() {
        // The index is taken from the arguments rather than trusted from the field.
        index = requireArguments().getInt("index")
        // Pages 1 and 2 use INVISIBLE, which hides the text but keeps its space, so the image
        // layout matches on all three pages.
        when (index) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.launcher_one)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.launcher_two)
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.launcher_three)
            }
        }
        // The listener is set on every page, but a tap can only happen where the text is visible,
        // which is page 3.
        requireView().findViewById<TextView>(R.id.tv).setOnClickListener { v ->
            val intent = Intent(
                activity,
                LoginActivity::class.java
            )
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun initData() {}
}
