/*
 * Adapter for staff styling cards, each with a 3:4 styling photo, an optional video badge, a
 * profile picture, a name and a height. A null list is treated as empty. A circular placeholder
 * bitmap is built once during construction and exposed as a property, and the adapter itself is
 * handed to the profile picture's callback. Card width comes from the screen width when the holder
 * is created, and the photo frame's height comes from that width.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import util.AppUtils
import app.listeners.MultiResultCallback
import app.listeners.ResponseCallback
import app.dranebex.ClickDispatcher
import com.bumptech.glide.ImageResponseCallback
import com.bumptech.glide.d_2
import jp.bravevel.shopchannel.R
import android.widget.LinearLayout
import app.databinding.StylingItemBinding
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson.StylingInfo

class StaffStylingListAdapter(
    val context: Context,
    stylingList: List<StylingInfo>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null input becomes an empty list, so the adapter reports zero items rather than failing.
     */
    private val stylingList: List<StylingInfo> = stylingList ?: emptyList()
    /**
     * Runs during construction; `context` is already set because primary-constructor properties
     * are assigned before body initializers.
     */
    val placeholderBitmap: Bitmap = createPlaceholderImage()

    /**
     * Decodes the square no-image drawable and passes it with a border color and width to
     * circleCrop, returning that result.
     */
    private fun createPlaceholderImage(): Bitmap {
        val squarePlaceholder =
            BitmapFactory.decodeResource(context.resources, R.drawable.staff_start_profile_no_image)
        // 円形に切り抜き、灰色の枠を付ける
        val squareplaceholderWithGray =
            ImageResponseCallback.circleCrop(
                squarePlaceholder,
                Color.parseColor("#ffcccccc"),
                0.04f,
            )
        return squareplaceholderWithGray
    }

    override fun getItemCount(): Int = stylingList.size

    /**
     * Each bind resets the styling photo and profile image before new requests. The height label
     * adds "cm" directly ("165" becomes "165cm"), but adds " cm" with a space when the value is
     * "－".
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as PhotoViewHolder2
        val itemData = stylingList[position]
        val b = holder2.binding

        // 読み込み中の画像をセット
        b.stylingImage.setImageResource(R.drawable.flat_white_3x4)

        // 写真
        d_2.o(
            context,
            itemData.imgM,
            holder2.itemView.findViewTreeLifecycleOwner(),
            ResponseCallback(holder2, 15),
        )

        // 動画
        b.movieIcon.visibility = (if (itemData.hasVideoFlg == "1") View.VISIBLE else View.GONE)

        // プロフィール写真
        b.profileImage.setImageDrawable(null)
        // Unlike the styling photo request, this callback also receives the adapter.
        d_2.o(
            context,
            itemData.profileImgM,
            holder2.itemView.findViewTreeLifecycleOwner(),
            MultiResultCallback(1, holder2, this),
        )

        // プロフィール名
        b.nameText.text = itemData.profileName

        // 身長
        b.heightText.text =
            "${itemData.profileHeight}${if (TextUtils.equals(itemData.profileHeight, "－")) " cm" else "cm"}"

        // クリック
        b.root.setOnClickListener(ClickDispatcher(8, this, itemData))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.staff_start_styling_list_item, parent, false)
        val binding =
            StylingItemBinding(
                view as LinearLayout, view.findViewById(R.id.frameLayout), view.findViewById(R.id.imageViewMovieIcon),
                view.findViewById(R.id.imageViewProfile), view.findViewById(R.id.imageViewStylingImg),
                view.findViewById(R.id.textViewHeight), view.findViewById(R.id.textViewName), 1,
            )
        val stylingRoot = binding.root

        // 画面幅から項目の幅を設定する
        val size = (AppUtils.getScreenWidth(context) / 2.5).toInt() - AppUtils.dpToPx(context, 10f)
        // Cards are a little narrower than 2.5 per screen; with a 1080px screen and 30px for 10dp,
        // 1080 / 2.5 = 432, minus 30 gives 402px.
        stylingRoot.apply {
            layoutParams.width = size
            // Reassigning the params object makes the view pick up the new width.
            layoutParams = layoutParams
        }

        // 写真の幅から高さを設定する
        binding.frameLayout.apply {
            // Height is 4/3 of the card width to match the 3:4 photo; a 402px card gives 402 * 4 /
            // 3 = 536px.
            layoutParams.height = stylingRoot.layoutParams.width * 4 / 3
            layoutParams = layoutParams
        }
        return PhotoViewHolder2(binding)
    }
}
