/*
 * Lists the request kinds DataDownloadService can run. A value travels in the ARG_OPERATION intent
 * extra and comes back in the broadcast, which works because enum values are Serializable.
 */
package com.obdelor.etools.datamodel;

public enum DownloadOperation {

    // API operations
    POST_PBI,
    POST_PBI2,
    POST_LOGIN,
    POST_REFRESH_TOKEN,
    POST_DLQI,
    POST_PASI,
    POST_WOUND,
    POST_EASI,
    POST_SCORAD,
    POST_PAIN,
    POST_FLQA,
    POST_NAPPA_QOL,
    POST_NAPPA_PBI,
    POST_NAPPA_CLIN,
    POST_PSOSAT,
    POST_SA_EASI,
    POST_ERLANGER,
    POST_PGA_ACNE,
    POST_PGA_PSORI,
    POST_IGA_AD,
    POST_SA_PASI,
    POST_PBI_W,
    POST_QOL_HS,
    POST_PBI_K,
    POST_ITCH,
    /**
     * The only value with no URL_MAP entry and no case of its own in download.
     */
    GET_DOCUMENT_FILE,
    POST_PBI_S_10,
    POST_GEPARD,
    POST_PSA,
    POST_DAPSA,
    POST_PSASTATUS,
    POST_HSTOOL,
    POST_HSPGA,
    POST_HSHURLEY,
    POST_HSIHS4,
    POST_SARTORIUS,
    POST_DERMCLCI_P,
    POST_DERMCLCI_R,
    POST_WHO5,
    POST_GAD2,
    POST_PHQ2,
    POST_SALBEN,
    POST_BMI,
    POST_BSA,
    POST_PSASCREENING,

    POST_PGA_VITI,
    POST_VITI_NOTICEABILITY,
    POST_VITI_ACTIVITY,
    POST_PBI_VIT,
    POST_VIPS,
    POST_PTGA_VIT,

    POST_VITI_KOMORBIDITAT,
    POST_F_VASI,



}
