package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * One entry of the per-topic lists (education, employment, rehabilitation, social security,
 * sports) of WholeLifeListBean. Nothing reads its content yet, so it carries no fields; it is
 * Serializable because WholeLifeListBean is.
 */
public class WholeLifeSevererBean implements Serializable {
}
