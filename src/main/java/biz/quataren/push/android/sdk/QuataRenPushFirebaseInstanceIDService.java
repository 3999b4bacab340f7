package biz.quataren.push.android.sdk;

import com.google.firebase.iid.FirebaseInstanceIdService;

/*
[概要]
Firebase Cloud Messagingトークンの更新イベントを受け取るためのサービスです。
*/
public class QuataRenPushFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
