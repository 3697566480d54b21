package com.valvinor.game.webview;

/**
 * What GameWebClient calls on the screen that holds its web view.
 */
public interface WebViewInterface {

	void Startphone(String url);

	void closeWebPage();

	void closeCurrentPanel();

	void openActivityPage(String url, int type);

	void openActivityCharge();

	void openPayPage(String gid);

	void openShopPage(String gid);

	void OpenCreditPage();

	void OnDispatcherCMD(String cmd);

	void showProgress();

	void hideProgress();
}
