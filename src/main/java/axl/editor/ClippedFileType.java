package axl.editor;

/** The folders of a project (and of the editor) that files are looked up in. */
public enum ClippedFileType {
	workspace, project, scenes, textures, textures_psh, spine, sfx, mfx, i18n, fonts, particles, datafiles,
	color_palettes, loaders, config, _assetInjector, _logs
}
