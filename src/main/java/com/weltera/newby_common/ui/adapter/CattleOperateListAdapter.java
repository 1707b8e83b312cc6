/*
 * Turns a list of cattle operation records into rows of the item_cattle_operate layout. getExView
 * either reuses a row or inflates a new one, and keeps its views in a ViewHolder. It then calls
 * set, which first hides every per-operation section through reset. set then shows only the
 * section matching the record's service id and fills it from the record's JSON result, parsed with
 * Gson. The operator name is filled in for every row, and a tap on the row root is passed to an
 * optional OnItemClickListener with the row's position.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.ServiceId;
import com.weltera.newby_common.entity.CattleOperateRecordBean;
import com.weltera.newby_common.entity.OperateResultPost;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.TimeUtils;

public class CattleOperateListAdapter extends MBaseAdapter<CattleOperateRecordBean> {
    /**
     * Kept for inflating rows and looking up colors; the same context is also handed to the base
     * adapter.
     */
    private Context context;
    public CattleOperateListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Optional; it is read at click time rather than at bind time, so it can be set or replaced
     * after rows are already on screen.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is available to recycle, so a new one is inflated and
        // its holder is stored as the tag. A recycled row gets its holder back from the tag
        // without looking up its views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cattle_operate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置内容
        set(holder, getItem(position).getServiceId(), getItem(position).getOperationResult(), getItem(position).getOperationDate());
        // Set on every bind, whether the row is new or reused, so a recycled row never keeps the
        // previous record's operator.
        holder.tvItemOperateUser.setText(getItem(position).getOperatorName());


        // A new lambda is attached on every bind so that it captures this call's position; a
        // recycled row reports its old position only until it is bound again.
        holder.llItemOperateRoot.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClickListener(position);
        });

        return convertView;
    }

    /**
     * serviceId chooses the section and must be non-null, since equals is called on it. jsonString
     * is parsed once, and each branch reads only its own part of the parsed data. operateDate is
     * the stamp shown as the section date through TimeUtils.stampToDateDay.
     */
    private void set(ViewHolder holder, String serviceId, String jsonString, String operateDate) {
        // 初始化所有布局
        reset(holder);

        // 解析结果
        OperateResultPost operateResult = GsonUtil.GsonToBean(jsonString, OperateResultPost.class);
        // The title text comes from ServiceId for any code, while its color is set only inside the
        // matching branch below.
        String name = ServiceId.getServiceText(serviceId);
        holder.tvItemOperateName.setText(name);

        // At most one branch runs. For a code other than 02, 03, 04, 05, 06 or 08, every section
        // stays hidden after reset and only the title is filled.
        if (serviceId.equals("02")) { // 初检
            holder.llItemOperateInit.setVisibility(View.VISIBLE);
            holder.tvItemOperateInitialDate.setText(TimeUtils.stampToDateDay(operateDate));
            holder.tvItemOperateName.setTextColor(context.getResources().getColor(R.color.text_color_orange));
            holder.tvItemOperateInitialSickness.setText(operateResult.getData().getInitial().getCheckText());
            holder.tvItemOperateInitialWorm.setText(operateResult.getData().getInitial().getWormText());
            // String.valueOf turns the mouth value into text before it is shown.
            holder.tvItemOperateInitialMouth.setText(String.valueOf(operateResult.getData().getInitial().getMouth()));
        } else if (serviceId.equals("03")) { // 饲喂
            holder.llItemOperateFeed.setVisibility(View.VISIBLE);
            holder.tvItemOperateFeedDate.setText(TimeUtils.stampToDateDay(operateDate));
            holder.tvItemOperateName.setTextColor(context.getResources().getColor(R.color.text_color_green));
            holder.tvItemOperateFeedName.setText(operateResult.getData().getFeed().getName());
        } else if (serviceId.equals("04")) { // 发情
            holder.llItemOperateLove.setVisibility(View.VISIBLE);
            holder.tvItemOperateLoveDate.setText(TimeUtils.stampToDateDay(operateDate));
            holder.tvItemOperateName.setTextColor(context.getResources().getColor(R.color.text_color_yellow));
            holder.tvItemOperateLoveName.setText(operateResult.getData().getEstrus().getEstusText());
        } else if (serviceId.equals("05")) { // 输精
            holder.llItemOperateSex.setVisibility(View.VISIBLE);
            holder.tvItemOperateSexDate.setText(TimeUtils.stampToDateDay(operateDate));
            holder.tvItemOperateName.setTextColor(context.getResources().getColor(R.color.title_main_page));
            holder.tvItemOperateSexNumber.setText(operateResult.getData().getInsemination().getInseminationCode());
            holder.tvItemOperateSexType.setText(operateResult.getData().getInsemination().getVarietyText());
        } else if (serviceId.equals("06")) { // 妊娠
            holder.llItemOperateBaby.setVisibility(View.VISIBLE);
            holder.tvItemOperateBabyDate.setText(TimeUtils.stampToDateDay(operateDate));
            holder.tvItemOperateName.setTextColor(context.getResources().getColor(R.color.red_sel));
            // Only this branch checks for a missing part of the result. When gestation data is
            // absent, both dates are blanked so that a recycled row cannot keep dates from an
            // earlier record.
            if (operateResult.getData().getGestation() != null) {
                holder.tvItemOperateBabyStartdate.setText(TimeUtils.stampToDateDay(operateResult.getData().getGestation().getStartDate()));
                holder.tvItemOperateBabyEnddate.setText(TimeUtils.stampToDateDay(operateResult.getData().getGestation().getEndDate()));
            } else {
                holder.tvItemOperateBabyStartdate.setText("");
                holder.tvItemOperateBabyEnddate.setText("");
            }
        } else if (serviceId.equals("08")) { // 防控
            holder.llItemOperatePrevention.setVisibility(View.VISIBLE);
            holder.tvItemOperatePreventionDate.setText(TimeUtils.stampToDateDay(operateDate));
            holder.tvItemOperateName.setTextColor(context.getResources().getColor(R.color.red_bg));
            holder.tvItemOperatePreventionName.setText(operateResult.getData().getPrevention().getPreventionOperateName());
            holder.tvItemOperatePreventionType.setText(operateResult.getData().getPrevention().getPreventionName());
        }
    }

    /**
     * Hides all six sections so that a row recycled from another kind of record starts blank
     * before set shows the one it needs. GONE, unlike INVISIBLE, also removes their space from the
     * layout.
     */
    private void reset(ViewHolder holder) {
        holder.llItemOperateInit.setVisibility(View.GONE);
        holder.llItemOperateFeed.setVisibility(View.GONE);
        holder.llItemOperateLove.setVisibility(View.GONE);
        holder.llItemOperateSex.setVisibility(View.GONE);
        holder.llItemOperateBaby.setVisibility(View.GONE);
        holder.llItemOperatePrevention.setVisibility(View.GONE);
    }

    /**
     * Created once per inflated row and stored as that row's tag. ButterKnife fills the annotated
     * fields from the row's views, so every id bound here must exist in item_cattle_operate.
     */
    static class ViewHolder {
        /**
         * properties of all
         */
        @BindView(R.id.ll_item_operate_root)
        LinearLayout llItemOperateRoot;
        @BindView(R.id.tv_item_operate_name)
        TextView tvItemOperateName;
        @BindView(R.id.tv_item_operate_user)
        TextView tvItemOperateUser;

        /**
         * properties of init
         */
        @BindView(R.id.tv_item_operate_initial_date)
        TextView tvItemOperateInitialDate;
        @BindView(R.id.tv_item_operate_initial_sickness)
        TextView tvItemOperateInitialSickness;
        @BindView(R.id.tv_item_operate_initial_worm)
        TextView tvItemOperateInitialWorm;
        @BindView(R.id.tv_item_operate_initial_mouth)
        TextView tvItemOperateInitialMouth;
        @BindView(R.id.ll_item_operate_init)
        LinearLayout llItemOperateInit;

        /**
         * properties of feed
         */
        @BindView(R.id.tv_item_operate_feed_date)
        TextView tvItemOperateFeedDate;
        @BindView(R.id.tv_item_operate_feed_name)
        TextView tvItemOperateFeedName;
        @BindView(R.id.ll_item_operate_feed)
        LinearLayout llItemOperateFeed;

        /**
         * properties of love
         */
        @BindView(R.id.tv_item_operate_love_date)
        TextView tvItemOperateLoveDate;
        @BindView(R.id.tv_item_operate_love_name)
        TextView tvItemOperateLoveName;
        @BindView(R.id.ll_item_operate_love)
        LinearLayout llItemOperateLove;

        /**
         * properties of sex
         */
        @BindView(R.id.tv_item_operate_sex_date)
        TextView tvItemOperateSexDate;
        @BindView(R.id.tv_item_operate_sex_type)
        TextView tvItemOperateSexType;
        @BindView(R.id.tv_item_operate_sex_number)
        TextView tvItemOperateSexNumber;
        @BindView(R.id.ll_item_operate_sex)
        LinearLayout llItemOperateSex;

        /**
         * properties of baby
         */
        @BindView(R.id.tv_item_operate_baby_date)
        TextView tvItemOperateBabyDate;
        @BindView(R.id.tv_item_operate_baby_startdate)
        TextView tvItemOperateBabyStartdate;
        @BindView(R.id.tv_item_operate_baby_enddate)
        TextView tvItemOperateBabyEnddate;
        @BindView(R.id.ll_item_operate_baby)
        LinearLayout llItemOperateBaby;

        /**
         * properties of prevention
         */
        @BindView(R.id.tv_item_operate_prevention_date)
        TextView tvItemOperatePreventionDate;
        @BindView(R.id.tv_item_operate_prevention_type)
        TextView tvItemOperatePreventionType;
        @BindView(R.id.tv_item_operate_prevention_name)
        TextView tvItemOperatePreventionName;
        @BindView(R.id.ll_item_operate_prevention)
        LinearLayout llItemOperatePrevention;

        /**
         * Binding happens only here, once per inflated view; recycled rows reuse these fields
         * without another lookup.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of the tapped row, as captured when that row was last bound in
     * getExView.
     */
    public interface OnItemClickListener{
        public void onItemClickListener(int position);
    }

}
