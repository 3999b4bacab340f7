/*
 * Shows a profile's broadcast programs as cards with an image, an optional SSV or GGV banner, air
 * date, weekday, start time and title. onCreateViewHolder validates six child views, builds an
 * ItemBinding and sets each card's width to the screen width divided by 2.5. onBindViewHolder
 * fills the binding slots first to sixth from the program at that position. Images load
 * asynchronously through imageLoader, and card clicks go to a ClickDispatcher with the program.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemBinding;
import app.common.HttpMethod;
import app.common.ImageLoader;
import views.ViewInflater;
import app.dranebex.ClickDispatcher;
import app.galsaza.ImageLoadCallback;
import app.text.span.ViewFinder;
import util.AppUtils;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context              context;
    public final ImageLoader          imageLoader;
    public final List<DraneBexProfileDetailsJson.Program> programs;

    public ProgramAdapter(Context context, ImageLoader imageLoader, List<DraneBexProfileDetailsJson.Program> programs) {
        this.context = context;
        this.imageLoader = imageLoader;
        // A null list becomes an empty one, so getItemCount and binding need no null checks.
        this.programs = programs == null ? new ArrayList<>() : programs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.staff_start_profile_details_program_list_item, parent, false);
        FrameLayout layout = (FrameLayout) view;
        // id reported when a required child view is missing
        int missingId = R.id.imageViewProgramImage;
        // missingId moves forward before each lookup, so the exception below names the first
        // missing child.
        ImageView programImage = (ImageView) ViewFinder.findChildViewById(R.id.imageViewProgramImage, view);
        if (programImage != null) {
            missingId = R.id.imageViewSsvGgv;
            ImageView banner = (ImageView) ViewFinder.findChildViewById(R.id.imageViewSsvGgv, view);
            if (banner != null) {
                missingId = R.id.textViewDate;
                TextView dateText = (TextView) ViewFinder.findChildViewById(R.id.textViewDate, view);
                if (dateText != null) {
                    missingId = R.id.textViewProgramTitle;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.textViewProgramTitle, view);
                    if (titleText != null) {
                        missingId = R.id.textViewTime;
                        TextView timeText = (TextView) ViewFinder.findChildViewById(R.id.textViewTime, view);
                        if (timeText != null) {
                            missingId = R.id.textViewWeekday;
                            TextView weekdayText = (TextView) ViewFinder.findChildViewById(R.id.textViewWeekday, view);
                            if (weekdayText != null) {
                                // Slot order matters for binding: first is the image, second the
                                // banner, third the date, fourth the title, fifth the time and
                                // sixth the weekday.
                                ItemBinding binding = new ItemBinding(layout, layout, programImage, banner, dateText,
                                        titleText, timeText, weekdayText);
                                ViewGroup.LayoutParams params = layout.getLayoutParams();
                                // Only the width is set: on a 1080px screen, 1080 / 2.5 gives
                                // 432px, and the height stays as the layout defines it.
                                params.width = (int) (AppUtils.getScreenWidth(context) / 2.5);
                                layout.setLayoutParams(params);
                                return new ProgramViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
        // The date text is month and day joined with a slash, and the weekday is wrapped in
        // parentheses; for example, 4, 12 and Sat give 4/12 and (Sat).
        ItemBinding binding = holder.binding;

        // ssvFlg takes precedence, so when both flags are "1" only the SSV banner shows. With
        // neither flag the banner is hidden, so a recycled card does not keep an old banner.
        DraneBexProfileDetailsJson.Program program = programs.get(position);

        //SSVGGV banner image
        if (TextUtils.equals(program.ssvFlg, "1")) {
            ((ImageView) binding.second).setVisibility(View.VISIBLE);
            ((ImageView) binding.second).setImageResource(R.drawable.ssv_banner);
        } else if (TextUtils.equals(program.ggvFlg, "1")) {
            ((ImageView) binding.second).setVisibility(View.VISIBLE);
            ((ImageView) binding.second).setImageResource(R.drawable.ggv_banner);
        } else {
            ((ImageView) binding.second).setVisibility(View.GONE);
        }

        //Date, time
        String date = programs.get(position).programOAMonth + "/" +
                     programs.get(position).programOADay;
        ((TextView) binding.third).setText(date);
        ((TextView) binding.sixth).setText("("+program.programOAWeekDay+")");

        // programDispOATime must be non-null; values shorter than 4 characters clear the time text.
        if (program.programDispOATime.length() >= 4)
        {
            // The time is read as HHmm: "0930" becomes "9:30～" because one leading zero of the
            // hour is removed, and "1400" becomes "14:00～". Characters after the fourth are
            // ignored.
            String time  = program.programDispOATime.substring(0,2).replaceAll("^0","")  + ":" +
                    program.programDispOATime.substring(2,4)  + "\uff5e";
            ((TextView) binding.fifth).setText(time);
        }
        else
        {
            ((TextView) binding.fifth).setText("");
        }

        //Program Image
        ((ImageView) binding.first).setImageResource(R.drawable.flat_white_3x4);
        HttpMethod method = HttpMethod.GET;
        // The placeholder set just before this keeps a recycled card from showing an earlier
        // program's image until this load finishes.
        imageLoader.loadWithCallback(context, program.programImg, new ImageLoadCallback(holder, 4));

        //Program Title
        ((TextView) binding.fourth).setText(programs.get(position).programName);

        ((FrameLayout) binding.root).setOnClickListener(new ClickDispatcher(15 , this, program));
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }
}
