/*
 * Shows the user's messages in a RecyclerView under an app bar whose title and divider appear only
 * when the bar is collapsed. initData sets up the list and adapter, then asks DataProvider for
 * messages. A successful reply replaces mList and refreshes the adapter, while an empty reply or a
 * failure switches the page to an error state. A network-error refresh repeats the same request
 * through loadDataFromServer. The adapter reads mList directly, so it shows nothing until a reply
 * has been stored.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.MessageInfo;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.listener.AppBarStateChangeListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.app.lx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;


/**
 * 消息中心
 */
public class MessageActivity extends BaseAppActivity
{
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_title)
    BoldTextView mTitle;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Set only from server replies; while it is null or empty the adapter reports zero rows.
     */
    private List<MessageInfo.DataEntity> mList;
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setStatusBarLightMode();
        // Only the fully expanded and fully collapsed states change visibility; any other state
        // keeps the last setting.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
        {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state)
            {
                if (state == State.EXPANDED)
                {
                    mTitle.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                else if (state == State.COLLAPSED)
                {
                    mTitle.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The adapter is attached before the request, so the list is ready when the reply calls
        // notifyDataSetChanged.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        //获取消息,默认获取20条
        showProgressDialog();
        DataProvider.getMessage(getActivity(), mSharedSession.getUid(), 20, 1, new DataProvider.OnRespondListener<List<MessageInfo.DataEntity>>()
        {
            @Override
            protected void onSuccess(List<MessageInfo.DataEntity> data)
            {
                super.onSuccess(data);
                // The reply can arrive after the screen has started closing; returning early
                // avoids touching dialogs and views of a finishing activity.
                if (isFinish())
                {
                    return;
                }
                closeProgressDialog();

                mList = data;
                // A null or empty reply shows the no-data page rather than an empty list.
                if (ListUtils.isEmpty(mList))
                {
                    showError(PageErrorStatus.NO_DATA);
                }
                else
                {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(String msg)
            {
                super.onFail(msg);
                if (isFinish())
                {
                    return;
                }
                closeProgressDialog();
                // Every failure is shown as the network-error page, whatever msg says.
                showError(PageErrorStatus.NET_ERROR);
            }

        });

    }

    /**
     * 网络错误的刷新
     */
    @Override
    protected void onNetErrorRefresh()
    {
        super.onNetErrorRefresh();
        // Reissues the initData request with the same uid and arguments, without recreating the
        // adapter.
        loadDataFromServer();
    }

    /**
     * 从服务器加载数据
     */
    private void loadDataFromServer()
    {
        // Same request and callbacks as initData; the reply again replaces mList as a whole, so
        // earlier rows are dropped rather than appended to.
        showProgressDialog();
        DataProvider.getMessage(getActivity(), mSharedSession.getUid(), 20, 1, new DataProvider.OnRespondListener<List<MessageInfo.DataEntity>>()
        {
            @Override
            protected void onSuccess(List<MessageInfo.DataEntity> data)
            {
                super.onSuccess(data);
                if (isFinish())
                {
                    return;
                }
                closeProgressDialog();

                mList = data;
                if (ListUtils.isEmpty(mList))
                {
                    showError(PageErrorStatus.NO_DATA);
                }
                else
                {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(String msg)
            {
                super.onFail(msg);
                if (isFinish())
                {
                    return;
                }
                closeProgressDialog();
                showError(PageErrorStatus.NET_ERROR);
            }

        });
    }

    @OnClick(R.id.iv_back)
    void onBackClick(View view)
    {
        // Closes the screen; a request still in flight is then ignored by the isFinish checks in
        // its callbacks.
        finish();
    }

    /**
     * Binds rows straight from the activity's mList, so the rows and the item count always follow
     * the last stored reply.
     */
    class MessageAdapter extends RecyclerView.Adapter
    {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView = View.inflate(parent.getContext(), R.layout.item_message, null);
            MessageHolder holder = new MessageHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            MessageHolder mHolder = (MessageHolder) holder;

            // Guards against binding while mList is null or empty, although getItemCount returns
            // zero in that case.
            if (ListUtils.isEmpty(mList))
            {
                return;
            }
            MessageInfo.DataEntity item = mList.get(position);
            // A null entry leaves the recycled row showing whatever text it last held.
            if (item != null)
            {
                //绑定时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // A new formatter is built for each row and formats the creation date as
                // year-month-day in the device's default time zone.
                mHolder.tv_message_date.setText(sdf.format(new Date(item.getCreateDate())));
                String getContent = item.getContent();
                // When content is null the title is not set, so a recycled row keeps its previous
                // title.
                if(getContent!=null)
                {
                    // Every literal "null" substring is removed before parsing; Html.fromHtml then
                    // drops the markup and toString keeps only plain text, so "<p>Hi null</p>"
                    // becomes plain text starting with "Hi ".
                    getContent = getContent.replaceAll("null","");
                    mHolder.tv_message_title.setText(Html.fromHtml(getContent).toString());
                }

            }

        }

        class MessageHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tv_message_date)
            TextView tv_message_date;
            @BindView(R.id.tv_message_title)
            TextView tv_message_title;

            MessageHolder(View itemView)
            {
                super(itemView);
                // Fills the two text fields through the holder's binding class, so a missing view
                // id fails here when the row is created.
                ButterKnife.bind(MessageHolder.this, itemView);
            }
        }

        @Override
        public int getItemCount()
        {
            // Zero rows until the first reply stores a list.
            return mList == null ? 0 : mList.size();
        }
    }

}
