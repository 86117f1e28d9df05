/*
 * Callbacks for the host: init result, quality status, face count, face rectangles, stage changes,
 * and the final result with original, crop and extra images plus signed data.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;

public interface OnLivenessListener {

    void onInit(STResult result);

    void onUpdateQualityStatus(int f);

    void onUpdateFaceCount(int i);

    void onUpdateFaceRect(Location[] locations);

    void onUpdateStage(int i);

    void onResult(STResult result,
                  STResultImage originalImage,
                  STResultImage cropImage,
                  STResultImage[] images,
                  STSignedData signedData);
}
