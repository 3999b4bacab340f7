/*
 * Supplies an expandable list in which each group is a purchase order and its children are that
 * order's purchased items. Group rows show the order date (only on the first order of a day), a
 * payment line, the receipt number and an action button. Child rows show item details, status
 * styling and links. Buttons and links carry a group Integer or an int[]{group, child} tag so the
 * shared clickListener can tell which row was tapped. currentGroup and currentText are scratch
 * fields overwritten by most calls, so their values hold only within one method call.
 */
package app.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.listeners.PurchaseHistoryClickListener;
import app.listeners.ViewVisibilityCallback;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;
import jp.bravevel.shopchannel.models.PurchaseItemInfo;
import jp.bravevel.shopchannel.models.PurchaseOrderItem;

public final class PurchaseHistoryAdapter extends BaseExpandableListAdapter {
  public final PurchaseHistoryActivity activity;
  /**
   * Raw list whose entries are cast to PurchaseOrderItem in getGroup, so every element must be of
   * that type.
   */
  public final ArrayList groups;
  /**
   * Scratch value rewritten by getChildrenCount, getChild and getGroupView; within getGroupView's
   * loop those calls reset it to the same group, so the binding there stays consistent.
   */
  public PurchaseOrderItem currentGroup;
  public String currentText;
  /**
   * Must be set before header rows are first inflated: getGroupView attaches it only to newly
   * inflated headers, while child rows pick it up on every bind.
   */
  public PurchaseHistoryClickListener clickListener;

  public PurchaseHistoryAdapter( PurchaseHistoryActivity activity, ArrayList groups ) {
    this.activity = activity;
    this.groups = groups;
  }

  @Override
  public int getGroupCount() {
    // A null list counts as zero groups.
    if( groups != null )
      return groups.size();
    else
      return 0;
  }

  @Override
  public long getGroupId( int groupPosition ) {
    // Ids are the positions themselves, so an id identifies a row only while the order of the list
    // stays the same.
    return groupPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }
  
  @Override
  public long getChildId( int groupPosition, int childPosition ) {
    // Child ids repeat across groups, since only the child position is used.
    return childPosition;
  }

  @Override
  public boolean isChildSelectable( int groupPosition, int childPosition ) {
    return true;
  }

  @Override
  public int getChildrenCount( int groupPosition ) {
    // Also refreshes currentGroup as a side effect; an out-of-range group or an order with no item
    // list yields 0 children.
    currentGroup = getGroup( groupPosition );
    if( currentGroup != null && currentGroup.getProdPurchaseInfos() != null ) {
      return currentGroup.getProdPurchaseInfos().size();
    }
    return 0;
  }
  
  @Override
  public PurchaseOrderItem getGroup( int groupPosition ) {
    // Returns null rather than throwing for any out-of-range position, e.g. position 3 in a
    // 3-element list.
    if( groups != null && !groups.isEmpty() && groupPosition >= 0 && groupPosition < groups.size() ) {
      return (PurchaseOrderItem) groups.get( groupPosition );
    } else {
      return null;
    }
  }
  
  @Override
  public PurchaseItemInfo getChild( int groupPosition, int childPosition ) {
    currentGroup = getGroup( groupPosition );
    if( currentGroup != null && currentGroup.getProdPurchaseInfos() != null ) {
      // A childPosition at or past the item count gives null.
      if( currentGroup.getProdPurchaseInfos().size() > childPosition ) {
        return (PurchaseItemInfo) currentGroup.getProdPurchaseInfos().get( childPosition );
      }
    }
    return null;
  }

  @Override
  public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
    SimpleItemViews holder;
    View view;

    // Views are inflated and looked up only for a new row; recycled rows reuse the holder stored
    // in their tag.
    if( convertView == null ) {
      holder = new SimpleItemViews();
      view = LayoutInflater.from( activity ).inflate( R.layout.f02_01_purchase_item_header, parent, false );
      
      holder.actionButton = view.findViewById( R.id.f02_btn_cancel );
      // The listener is attached here only, so a recycled header keeps the listener it got when it
      // was first created.
      if( clickListener != null ) {
        ((Button) holder.actionButton).setOnClickListener( clickListener );
      }
      
      holder.titleText = view.findViewById( R.id.f02_tv_date );
      holder.priceText = view.findViewById( R.id.f02_tv_payment );
      holder.descriptionText = view.findViewById( R.id.f02_tv_receive_no );
      view.setTag( holder );
    } else {
      // The tag is assumed to hold the holder set at inflation.
      holder = (SimpleItemViews) convertView.getTag();
      view = convertView;
    }

    currentGroup = getGroup( groupPosition );
    if( currentGroup != null ) {
      // The date appears only on an order marked first of its day; other orders hide the title
      // line.
      if( holder.titleText != null && currentGroup.isFirstOrderInDay() ) {
        currentText = currentGroup.getDispOrderYMD();

        AppUtils.setText( holder.titleText, currentText );
      } else if( holder.titleText != null ) {
        holder.titleText.setVisibility( View.GONE );
      }

      if( holder.priceText != null ) {
        boolean waitList = false;
        boolean interchangeOrder = false;
        PurchaseItemInfo child;
        // Scans the items and stops at the first one that decides the label: interchange division
        // 1 or status code "1640". Whichever comes first ends the scan. For example, a "1640" item
        // before an interchange item leaves only waitList set.
        for( int i = 0, l = getChildrenCount( groupPosition ); i < l; i++ ) {
          child = getChild( groupPosition, i );
          if( child != null && child.getInterchangeOrderDivision() == 1 ) {
            interchangeOrder = true;
            break;
          } else if( child != null && "1640".equals( child.getOrderStatusCode1() ) ) {
            waitList = true;
            break;
          }
        }
        
        currentText = activity.getResources().getString( R.string.F02_01_payment );
        // Suffix priority is interchange text, then waiting-list text, then the amount. For
        // example, a total of 1200 with no flagged items gives the payment label, a space, the yen
        // string, 1200, a space and the tax-included label. An empty total leaves the bare payment
        // label.
        if( interchangeOrder ) {
          currentText += " " + activity.getResources().getString( R.string.F02_01_interchange_order );
        } else if( waitList ) {
          currentText += " " + activity.getResources().getString( R.string.F02_01_wait_list );
        } else if( !TextUtils.isEmpty( currentGroup.getTotalAmount() ) ) {
          currentText += " " + activity.getResources().getString( R.string.money_yen ) 
            + currentGroup.getTotalAmount()
            + " " + activity.getResources().getString( R.string.F02_01_tax_included );
        }
        AppUtils.setText( holder.priceText, currentText );
      }
      if( holder.descriptionText != null ) {
        currentText = activity.getResources().getString( R.string.F02_01_receive_no );
        // A null receipt number leaves only the label.
        if( currentGroup.getDispRcptNo() != null ) {
          currentText += currentGroup.getDispRcptNo();
        }
        AppUtils.setText( holder.descriptionText, currentText );
      }
      // The caption depends on whether the order was placed today, and the tag is set to the group
      // position as an Integer so the shared listener knows which order was tapped.
      if( holder.actionButton != null ) {
        if( currentGroup.isPurchaseToday() ) {
          currentText = activity.getResources().getString( R.string.F02_01_cancel_or_change_button );
        } else {
          currentText = activity.getResources().getString( R.string.F02_01_detail_history_button );
        }
        ((Button) holder.actionButton).setText( currentText );
        ((Button) holder.actionButton).setTag( Integer.valueOf( groupPosition ) );
      }
    }

    return view;
  }

  @Override
  public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {
    PurchaseItemInfo item;
    PurchaseItemViews holder;
    View view, notAvailable, detail;

    // Same inflate-once pattern as the header, storing all child views in the holder.
    if( convertView == null ) {
      holder = new PurchaseItemViews();
      view = LayoutInflater.from( activity ).inflate( R.layout.f02_01_purchase_item_detail, parent, false );

      holder.containerLayout = view.findViewById( R.id.f02_purchase_item );
      holder.thumbnail = view.findViewById( R.id.f02_iv_thumb );
      holder.actionButton = view.findViewById( R.id.f02_btn_comment );
      holder.progressBar = view.findViewById( R.id.pb_loading );
      holder.countText = view.findViewById( R.id.f02_tv_net_only );
      holder.dateText = view.findViewById( R.id.f02_tv_interchange_order );
      holder.secondaryButton = view.findViewById( R.id.f02_btn_cancel_order );
      holder.detailLayout = view.findViewById( R.id.f02_cancel_order_message );
      holder.footerLayout = view.findViewById( R.id.f02_ll_purchase_link );
      holder.statusText = view.findViewById( R.id.f02_tv_purchase_link_text );
      holder.quantityText = view.findViewById( R.id.f02_tv_purchase_link );
      holder.noteText = view.findViewById( R.id.f02_tv_delivery_status );
      holder.titleText = view.findViewById( R.id.f02_tv_product_name );
      holder.subtitleText = view.findViewById( R.id.f02_tv_product_no );
      holder.totalText = view.findViewById( R.id.f02_tv_quantity );
      holder.priceText = view.findViewById( R.id.f02_tv_price );
      holder.valueText = view.findViewById( R.id.f02_tv_view_brand_items );
      holder.labelText = view.findViewById( R.id.f02_tv_purchase_again );
      view.setTag( holder );
    } else {
      holder = (PurchaseItemViews) convertView.getTag();
      view = convertView;
    }

    // These two views are not kept in the holder, so they are looked up again on every bind.
    notAvailable = view.findViewById( R.id.textViewNotAvailable );
    detail = view.findViewById( R.id.textViewProdDetail );
    // Unlike the header, listeners are set on every bind, so a listener assigned after rows were
    // created still reaches child rows; these casts and calls require the views to exist in the
    // layout.
    if( clickListener != null ) {
      ((Button) holder.actionButton).setOnClickListener( clickListener );
      ((Button) holder.secondaryButton).setOnClickListener( clickListener );
      holder.footerLayout.setOnClickListener( clickListener );
      holder.valueText.setOnClickListener( clickListener );
    }

    item = getChild( groupPosition, childPosition );
    if( item != null ) {
      if( holder.containerLayout != null ) {
        // The {group, child} tag lets the shared click listener find the item for whichever
        // control in the row was tapped.
        holder.containerLayout.setTag( new int[]{ groupPosition, childPosition } );
        // Status codes "1640" and "16F0" each get their own background; any other code uses the
        // default item background.
        if( "1640".equals( item.getOrderStatusCode1() ) ) {
          holder.containerLayout.setBackgroundResource( R.drawable.d_wait_list_item_background );
        } else if( "16F0".equals( item.getOrderStatusCode1() ) ) {
          holder.containerLayout.setBackgroundResource( R.drawable.d_wait_list_expire_item_background );
        } else {
          holder.containerLayout.setBackgroundResource( R.drawable.d_item_background );
        }
      }

      if( holder.countText != null ) {
        // The net-only label shows only when the flag is exactly 1.
        if( item.getNetOnlyFlg() == 1 ) {
          holder.countText.setVisibility( View.VISIBLE );
        } else {
          holder.countText.setVisibility( View.GONE );
        }
      }
      if( holder.dateText != null ) {
        if( item.getInterchangeOrderDivision() == 1 ) {
          holder.dateText.setVisibility( View.VISIBLE );
        } else {
          holder.dateText.setVisibility( View.GONE );
        }
      }
      if( holder.actionButton != null ) {
        ((Button) holder.actionButton).setTag( new int[]{ groupPosition, childPosition } );
        if( item.getReviewFlg() == 1 ) {
          holder.actionButton.setVisibility( View.VISIBLE );
        } else {
          holder.actionButton.setVisibility( View.GONE );
        }
      }
      if( holder.noteText != null ) {
        // Non-empty status text is indented with three spaces so it sits apart from the label.
        currentText = item.getDispStates();
        if( !TextUtils.isEmpty( currentText ) ) {
          currentText = "   " + currentText;
        }
        String code = item.getOrderStatusCode1();
        int color;
        // The status code must be non-null here, since equals is called on it; the same two codes
        // that pick special backgrounds also turn the status text red.
        if( code.equals( "1640" ) || code.equals( "16F0" ) ) {
          color = activity.getColor( R.color.red_A65ADA );
        } else {
          color = activity.getColor( R.color.black_434343 );
        }
        setLabeledText( holder.noteText, R.string.F02_01_delivery_status, currentText, color );
      }
      // Cancel division 1 shows the enabled cancel button. Division 2 shows the disabled-style
      // button plus the explanatory message. 0 or any other value hides both. Only 1 and 2 tag the
      // button with the row position.
      switch( item.getOvsCancelDiv() ) {
      case 1:
        // 表示有効
        holder.secondaryButton.setVisibility( View.VISIBLE );
        
        holder.secondaryButton.setBackgroundResource( R.drawable.d_btn_cancel_order );
        holder.secondaryButton.setTag( new int[]{ groupPosition, childPosition } );
        holder.detailLayout.setVisibility( View.GONE );
        break;
      case 2:
        // 表示無効
        holder.secondaryButton.setVisibility( View.VISIBLE );

        holder.secondaryButton.setBackgroundResource( R.drawable.d_btn_cancel_order_disable );
        holder.secondaryButton.setTag( new int[]{ groupPosition, childPosition } );
        holder.detailLayout.setVisibility( View.VISIBLE );
        break;
      case 0:
      default:
        // 表示しない
        holder.secondaryButton.setVisibility( View.GONE );
        holder.detailLayout.setVisibility( View.GONE );
        break;
      }
      
      // Link division picks the footer: 0 or unknown values hide it and 2 shows a clickable link.
      // Divisions 1, 3 and 4 are clickable only for orders placed today; otherwise they show
      // non-clickable text with the link label hidden.
      if( item.getPurchaseLinkDiv() == 0 ) {
        holder.footerLayout.setVisibility( View.GONE );
      } else if( item.getPurchaseLinkDiv() == 1 ) {
        holder.footerLayout.setVisibility( View.VISIBLE );
        // No null check is needed on the group: the item was just read from it, so the group
        // exists.
        if( getGroup( groupPosition ).isPurchaseToday() ) {
          holder.footerLayout.setClickable( true );
          
          AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_text3 ) );
          AppUtils.setText( holder.quantityText, activity.getResources().getString( R.string.F02_01_purchase_link1 ) );
          // Only clickable footers get a row tag; non-clickable ones keep whatever tag the
          // recycled view had.
          holder.footerLayout.setTag( new int[]{ groupPosition, childPosition } );
        } else {
          AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_text4 ) );

          holder.quantityText.setVisibility( View.GONE );
          holder.footerLayout.setClickable( false );
        }
        
      } else if( item.getPurchaseLinkDiv() == 2 ) {
        holder.footerLayout.setVisibility( View.VISIBLE );
        holder.footerLayout.setClickable( true );
        
        AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_text2 ) );
        AppUtils.setText( holder.quantityText, activity.getResources().getString( R.string.F02_01_purchase_link2 ) );
        holder.footerLayout.setTag( new int[]{ groupPosition, childPosition } );
        
      } else if( item.getPurchaseLinkDiv() == 3 ) {
        holder.footerLayout.setVisibility( View.VISIBLE );
        if( getGroup( groupPosition ).isPurchaseToday() ) {
          holder.footerLayout.setClickable( true );
          
          AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_div3_t ) );          
          AppUtils.setText( holder.quantityText, activity.getResources().getString( R.string.F02_01_purchase_link1 ) );
          holder.footerLayout.setTag( new int[]{ groupPosition, childPosition } );
        } else {
          AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_div3_p ) );

          holder.quantityText.setVisibility( View.GONE );
          holder.footerLayout.setClickable( false );
        }
        
      } else if( item.getPurchaseLinkDiv() == 4 ) {
        holder.footerLayout.setVisibility( View.VISIBLE );
        if( getGroup( groupPosition ).isPurchaseToday() ) {
          holder.footerLayout.setClickable( true );
          
          AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_div4_t ) );
          AppUtils.setText( holder.quantityText, activity.getResources().getString( R.string.F02_01_purchase_link1 ) );
          holder.footerLayout.setTag( new int[]{ groupPosition, childPosition } );
        } else {
          AppUtils.setText( holder.statusText, activity.getResources().getString( R.string.F02_01_purchase_link_div4_p ) );

          holder.quantityText.setVisibility( View.GONE );
          holder.footerLayout.setClickable( false );
        }
        
        
      } else {
        holder.footerLayout.setVisibility( View.GONE );
      }

      // 商品名
      if( holder.titleText != null ) {
        AppUtils.setText( holder.titleText, item.getProdName() );
        // The name, number, thumbnail, repurchase and detail links each get a new
        // PurchaseHistoryClickListener carrying this adapter and the item, differing only in the
        // action code 0 to 4.
        holder.titleText.setOnClickListener( new app.ui.PurchaseHistoryClickListener( this, item, 0 ) );
      }

      // 商品番号
      if( holder.subtitleText != null ) {
        currentText = activity.getResources().getString( R.string.F02_01_item_no );
        if( !TextUtils.isEmpty( item.getReqProductNo() ) ) {
          currentText += item.getReqProductNo();
        }
        AppUtils.setText( holder.subtitleText, currentText );
        holder.subtitleText.setOnClickListener( new app.ui.PurchaseHistoryClickListener( this, item, 1 ) );
      }

      // 注文数量
      if( holder.totalText != null ) {
        // Quantity is padded with five spaces before being placed after the quantity label in the
        // standard dark color.
        currentText = String.valueOf( item.getQuantity() );
        if( !TextUtils.isEmpty( currentText ) ) {
          currentText = "     " + currentText;
        }
        setLabeledText( holder.totalText, R.string.F02_01_quantity, currentText, activity.getColor( R.color.black_434343 ) );
      }

      // 税込価格
      if( holder.priceText != null ) {
        // An empty or null display price hides the price line entirely.
        if( TextUtils.isEmpty( item.getDispTaxIncludedSellPrice() ) ) {
          holder.priceText.setVisibility( View.GONE );
        } else {
          holder.priceText.setVisibility( View.VISIBLE );

          currentText = activity.getResources().getString( R.string.money_yen );
          currentText += item.getDispTaxIncludedSellPrice();
          currentText += " " + activity.getResources().getString( R.string.F02_01_tax_included );

          AppUtils.setText( holder.priceText, currentText );
        }
      }

      // 商品サムネイル画像
      if( holder.thumbnail != null ) {
        // An image URL and a product name are both required to load the thumbnail; currentText is
        // reused to hold the URL. The progress bar is shown while loading and the visibility
        // callback is handed the holder, and a failed load falls back to the no-image drawable.
        if( !TextUtils.isEmpty( currentText = item.getImgURL() ) && !TextUtils.isEmpty( item.getProdName() ) ) {
          holder.progressBar.setVisibility( View.VISIBLE );
          ((RequestBuilder) Glide.with( activity ).load( AppUtils.toImageUrl( currentText ) ).error( R.drawable.pic_thumb_noimage ) ).listener( new ViewVisibilityCallback( holder, 5 ) ).into( holder.thumbnail );
        } else {
          holder.thumbnail.setImageResource( R.drawable.pic_thumb_noimage );
        }
        holder.thumbnail.setOnClickListener( new app.ui.PurchaseHistoryClickListener( this, item, 2 ) );
      }

      // 再購入ボタン、商品詳細ボタン表示の管理。
      // 再購入フラグと商品詳細表示フラグが共に無効の場合は商品掲載終了を表示。
      notAvailable.setVisibility( "1".equals( item.repurchaseFlg ) || "1".equals( item.prodDetailViewFlg ) ? View.GONE : View.VISIBLE );
      // The not-available notice above hides when either flag is "1". With a product name,
      // repurchase "1" shows only the repurchase link, and the detail link needs repurchase off
      // and detail "1". For example, repurchase "0" with detail "1" shows the detail link and
      // hides the notice.
      if( !TextUtils.isEmpty( item.getProdName() ) ) {
        if( "1".equals( item.repurchaseFlg ) ) {
          // 再購入リンク
          holder.labelText.setVisibility( View.VISIBLE );
          holder.labelText.setOnClickListener( new app.ui.PurchaseHistoryClickListener( this, item, 3 ) );
        } else {
          holder.labelText.setVisibility( View.GONE );
        }
        if( !"1".equals( item.repurchaseFlg ) && "1".equals( item.prodDetailViewFlg ) ) {
          // 商品詳細リンク
          detail.setVisibility( View.VISIBLE );
          detail.setOnClickListener( new app.ui.PurchaseHistoryClickListener( this, item, 4 ) );
        } else {
          detail.setVisibility( View.GONE );
        }
        // ブランド商品一覧。
        if( !TextUtils.isEmpty( item.getBrandCd() ) ) {
          holder.valueText.setVisibility( View.VISIBLE );
          // The brand link uses the row tag rather than a per-item listener, so the shared
          // clickListener set above handles it.
          holder.valueText.setTag( new int[]{ groupPosition, childPosition } );
        } else {
          holder.valueText.setVisibility( View.GONE );
        }
      } else {
        // 商品名が無い場合はリンクをすべて非表示。
        holder.labelText.setVisibility( View.GONE );
        detail.setVisibility( View.GONE );
        holder.valueText.setVisibility( View.GONE );
      }
    }

    return view;
  }

  /**
   * Writes a grey label taken from the header resource followed by the value in the given color,
   * then makes the view visible; a null value shows the label alone and a null view is ignored.
   */
  public void setLabeledText( TextView t, final int header, final String v, final int color ) {
    if( t == null ) return;
    
    SpannableString s;
    String str = v == null ? "" : v;
    
    s = new SpannableString( activity.getResources().getString( header ) );
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the grey color from extending onto the value appended after
    // it.
    s.setSpan( new ForegroundColorSpan( activity.getColor( R.color.grey_acadad ) ), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
    t.setText( s );
    
    s = new SpannableString( str );
    s.setSpan( new ForegroundColorSpan( color ), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
    t.append( s );
    t.setVisibility( View.VISIBLE );
  }
}
