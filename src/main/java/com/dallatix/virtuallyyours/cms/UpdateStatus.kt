package com.dallatix.virtuallyyours.cms

/** How a content update ended (CmsHandlerListener.onUpdateEnded). */
enum class UpdateStatus {
    UPDATED,
    NOTUPDATED,
    LOWDISKSPACE,
    NOCONNECTION
}
