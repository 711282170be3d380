// Stand-in for BGABanner (not served here): pages through the views it is given.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike BGABanner, which is a RelativeLayout holding its own pager with auto-play and indicators,
 * this stub is itself the ViewPager and shows just the given views.
 */
public class BGABanner extends ViewPager {
    private final List<View> views = new ArrayList<>();

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setData(List<? extends View> list) {
        removeAllViews();
        views.clear();
        views.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public List<View> getViews() {
        return views;
    }
}
