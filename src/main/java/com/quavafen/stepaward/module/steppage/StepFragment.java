/*
 * Shows the step count held in StepConfig and opens a StepRewardDialog for it. The label is
 * refreshed at each resume, while the dialog reads the count at the moment of the tap.
 */
package com.quavafen.stepaward.module.steppage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.utils.StepConfig;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;

/**
 * The step tab: today's steps, and the reward for them, a coin a hundred steps, for watching a video.
 */
public class StepFragment extends BaseFragment {

    /**
     * Passed to the dialog to mark this tab as the reward's source.
     */
    public static final String REWARD_SOURCE = "step_tab";

    private TextView stepCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step, container, false);
        stepCount = view.findViewById(R.id.tv_step_count);
        // Integer division gives the coins: 1,250 steps yield 12, and anything under 100 steps
        // yields 0.
        view.findViewById(R.id.tv_step_reward).setOnClickListener(v -> new StepRewardDialog(getActivity(),
                StepConfig.stepCount, StepConfig.stepCount / 100, REWARD_SOURCE).show());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here rather than in onCreateView, so steps counted while the tab was away show
        // on return.
        stepCount.setText(String.valueOf(StepConfig.stepCount));
    }

    @Override
    public void firstInit() {
    }
}
