package com.tencent.portfolio.personalpage.command;

/**
 * A personal-page tile's click, built with the tile and run when its grid row is tapped.
 */
public interface IPersonalCommand {
    void execute();
}
