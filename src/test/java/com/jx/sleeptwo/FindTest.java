/*
 * Signs in, opens an article from the Find tab's list, checks that the article screen shows it,
 * and checks that the browse-history screen then lists that article first. Each screen is built
 * from the intent the previous click started, so the test follows the path a user would take.
 */
package com.jx.sleeptwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.sleeptwo.ui.find.BrowseRecordActivity;
import com.jx.sleeptwo.ui.find.NewsActivity;
import com.jx.sleeptwo.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindTest extends AppTestBase {
    @Test
    public void articleOpensAndIsRecorded() {
        signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.llFind).performClick();
        // Called before the fragment is looked up by its tag, so the switch started by the click
        // has a chance to finish.
        pass(0);
        RecyclerView rv = HomeTest.shown(a, "two").requireView().findViewById(R.id.recyc);
        RecyclerView.ViewHolder second = HomeTest.row(rv, 1);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("打鼾与睡姿", ((TextView) second.itemView.findViewById(R.id.tvTitle)).getText().toString());
        second.itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        TextView body = news.findViewById(R.id.tvBody);
        // The body text arrives only after setup, so waiting for it means loading has finished
        // before the title is compared.
        waitFor(() -> body.getText().length() > 0);
        assertEquals("打鼾与睡姿", news.<TextView>findViewById(R.id.tvTop).getText().toString());

        // Opening the article is the step that should record it, so row 0 of the history is
        // expected to be the article just read.
        BrowseRecordActivity record = Robolectric.buildActivity(BrowseRecordActivity.class).setup().get();
        RecyclerView.ViewHolder read = HomeTest.row(record.findViewById(R.id.recyc), 0);
        assertEquals("打鼾与睡姿", ((TextView) read.itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
