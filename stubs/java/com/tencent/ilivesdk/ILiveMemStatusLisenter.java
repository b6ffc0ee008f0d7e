// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk): room member events (1 entered,
// 2 left, 3 camera on, 4 camera off) with the ids they concern.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventId, String[] updateList);
}
