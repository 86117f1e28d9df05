package com.tencent.qqstock.kuikly.feature.community.square.view

/**
     * Whether the origin link is shown: turn-news, short or share subjects with a non-blank origin title.
     */
    internal fun SubjectComposeView.showTitleCondition():Boolean {
        // Throws if subjectItem is null; the origin title must be non-null and contain a
        // non-whitespace character.
        return (attr.subjectItem!!.subjectType.isTurnNews || attr.subjectItem!!.subjectType.isShort || attr.subjectItem!!.subjectType.isShare)
                && !attr.subjectItem!!.origin.title.isNullOrBlank()
    }
