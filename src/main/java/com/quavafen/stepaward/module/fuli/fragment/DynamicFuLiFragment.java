package com.quavafen.stepaward.module.fuli.fragment;

import com.quavafen.stepaward.business.web.SceneSdkWebFragment;

/**
 * The welfare tab as a web page that the server configures.
 */
public class DynamicFuLiFragment extends SceneSdkWebFragment {
}
