package com.tencent.qqstock.kuikly.feature.community.square.view

/**
     * Whether the origin link is shown: turn-news, short or share subjects with a non-blank origin title.
     */
    internal fun SubjectComposeView.showTitleCondition():Boolean {
        // Throws if subjectItem is null; the origin title must be non-null and contain a
        // non-whitespace character.
        return (attrOf().subjectItem!!.subjectType.isTurnNews() || attrOf().subjectItem!!.subjectType.isShort() || attrOf().subjectItem!!.subjectType.isShare())
                && !attrOf().subjectItem!!.origin.title.isNullOrBlank()
    }
