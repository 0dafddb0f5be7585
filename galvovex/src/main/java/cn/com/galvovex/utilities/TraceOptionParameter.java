/*
 * Holds one on/off switch for each traced operation and moves those switches to and from an
 * INI-style file through an INIFileAccessor. A new object starts with every switch off.
 * createInstance builds one and immediately fills it with loadSavedInstance, which reads each
 * switch from a named section as an integer, where only 1 means on. saveCurrentInstance writes the
 * same section and key pairs back as "1" or "0", so a save followed by a load restores the same
 * values. setTrace sets all switches at once, the single setters adjust individual ones
 * afterwards, and clone produces an independent copy.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;

/**
 * Exposes 57 private boolean flags, each with its own getter and setter. Each flag is listed by
 * hand in setTrace, loadSavedInstance, saveCurrentInstance and clone, so a new flag must be added
 * to every list. For example, a flag missing only from loadSavedInstance would be saved but never
 * read back. The INI key for each flag is the field name spelled out as a string, so renaming a
 * field does not change the key used in the file.
 */
public class TraceOptionParameter implements Serializable, Cloneable
{
	/**
	 * Sets all 57 flags to the same value in one call, discarding any values set or loaded before.
	 * To enable everything except one operation, call setTrace(true) first and then the single
	 * setter with false. For example, setTraceKeepAlive(false) afterwards leaves 56 flags on; in
	 * the reverse order, the later setTrace would overwrite the exception. Nothing is persisted
	 * here; saveCurrentInstance must be called for that.
	 */
	public void setTrace(boolean isEnable)
	{
		// The assignments follow the field declaration order, the same order used by load, save
		// and clone, so the lists can be checked line against line when a flag is added.
		isTraceLogIn = isEnable;
		isTraceLogOut = isEnable;
		isTraceKeepAlive = isEnable;
		isTraceJM_TPLConfig = isEnable;
		isTraceJM_DeviceOp = isEnable;
		isTraceJM_JobAbout = isEnable;
		isTraceJM_JobMove = isEnable;
		isTraceJM_Hold = isEnable;
		isTraceJM_Redo = isEnable;
		isTraceJM_Remove = isEnable;
		isTraceJM_Rerip = isEnable;
		isTraceJM_Upload = isEnable;
		isTraceJM_Preview = isEnable;
		isTraceJM_SpoolList = isEnable;
		isTraceJM_PrintList = isEnable;
		isTraceJM_PrintedList = isEnable;
		isTraceJM_TrapList = isEnable;
		isTracePM_Refresh = isEnable;
		isTracePM_About = isEnable;
		isTracePM_Close = isEnable;
		isTracePM_Thumbnail = isEnable;
		isTracePM_ScreenView = isEnable;
		isTracePM_PageReplace = isEnable;
		isTraceTPLM_GetList = isEnable;
		isTraceTPLM_Get = isEnable;
		isTraceTPLM_Set = isEnable;
		isTraceTPLM_Del = isEnable;
		isTraceTPLM_Font = isEnable;
		isTraceTPLM_CurveName = isEnable;
		isTraceTPLM_CurveData = isEnable;
		isTraceDM_GetStatus = isEnable;
		isTraceDM_GetInfo = isEnable;
		isTraceDM_Reset = isEnable;
		isTraceDM_TestPage = isEnable;
		isTraceDM_TestFont = isEnable;
		isTraceIM_Get = isEnable;
		isTraceIM_Add = isEnable;
		isTraceIM_Edit = isEnable;
		isTraceIM_Del = isEnable;
		isTraceIM_Switch = isEnable;
		isTraceUM_Get = isEnable;
		isTraceUM_Add = isEnable;
		isTraceUM_Edit = isEnable;
		isTraceUM_Del = isEnable;
		isTraceVM_GetList = isEnable;
		isTraceVM_GetPolicy = isEnable;
		isTraceVM_SetPolicy = isEnable;
		isTraceAM_GetImport = isEnable;
		isTraceAM_GetExport = isEnable;
		isTraceAM_Action = isEnable;
		isTraceAM_Progress = isEnable;
		isTraceAM_Abort = isEnable;
		isTraceAM_Del = isEnable;
		isTraceAM_DelAll = isEnable;
		isTraceTM_PPD = isEnable;
		isTraceTM_JobLog = isEnable;
		isTraceTM_SystemLog = isEnable;
	}

	/**
	 * Every flag starts as false, so an object made with new reports every operation as untraced
	 * until a load or setter call. This first group of three flags is stored in the "Framework"
	 * section of the trace file.
	 */
	private boolean	isTraceLogIn = false;
	/**
	 * Getters return the stored field with no computation, so the result reflects whichever came
	 * last: setTrace, the single setter or loadSavedInstance.
	 */
	public boolean isTraceLogIn()
	{
		return this.isTraceLogIn;
	}
	/**
	 * Each single-flag setter changes only its own field; the other 56 flags keep their values.
	 */
	public void setTraceLogIn(boolean isTraceLogIn)
	{
		this.isTraceLogIn = isTraceLogIn;
	}

	private boolean	isTraceLogOut = false;
	public boolean isTraceLogOut()
	{
		return this.isTraceLogOut;
	}
	public void setTraceLogOut(boolean isTraceLogOut)
	{
		this.isTraceLogOut = isTraceLogOut;
	}

	/**
	 * Stored under key isTraceKeepAlive in the "Framework" section, like the two log flags above
	 * it.
	 */
	private boolean	isTraceKeepAlive = false;
	public boolean isTraceKeepAlive()
	{
		return this.isTraceKeepAlive;
	}
	public void setTraceKeepAlive(boolean isTraceKeepAlive)
	{
		this.isTraceKeepAlive = isTraceKeepAlive;
	}

	/**
	 * The fourteen flags from here through isTraceJM_TrapList are read and written in the
	 * "JobManager" section of the trace file.
	 */
	private boolean	isTraceJM_TPLConfig = false;
	public boolean isTraceJM_TPLConfig()
	{
		return this.isTraceJM_TPLConfig;
	}
	public void setTraceJM_TPLConfig(boolean isTraceJM_TPLConfig)
	{
		this.isTraceJM_TPLConfig = isTraceJM_TPLConfig;
	}

	private boolean	isTraceJM_DeviceOp = false;
	public boolean isTraceJM_DeviceOp()
	{
		return this.isTraceJM_DeviceOp;
	}
	public void setTraceJM_DeviceOp(boolean isTraceJM_DeviceOp)
	{
		this.isTraceJM_DeviceOp = isTraceJM_DeviceOp;
	}

	private boolean	isTraceJM_JobAbout = false;
	public boolean isTraceJM_JobAbout()
	{
		return this.isTraceJM_JobAbout;
	}
	public void setTraceJM_JobAbout(boolean isTraceJM_JobAbout)
	{
		this.isTraceJM_JobAbout = isTraceJM_JobAbout;
	}

	private boolean	isTraceJM_JobMove = false;
	public boolean isTraceJM_JobMove()
	{
		return this.isTraceJM_JobMove;
	}
	public void setTraceJM_JobMove(boolean isTraceJM_JobMove)
	{
		this.isTraceJM_JobMove = isTraceJM_JobMove;
	}

	private boolean	isTraceJM_Hold = false;
	public boolean isTraceJM_Hold()
	{
		return this.isTraceJM_Hold;
	}
	public void setTraceJM_Hold(boolean isTraceJM_Hold)
	{
		this.isTraceJM_Hold = isTraceJM_Hold;
	}

	private boolean	isTraceJM_Redo = false;
	public boolean isTraceJM_Redo()
	{
		return this.isTraceJM_Redo;
	}
	public void setTraceJM_Redo(boolean isTraceJM_Redo)
	{
		this.isTraceJM_Redo = isTraceJM_Redo;
	}

	private boolean	isTraceJM_Remove = false;
	public boolean isTraceJM_Remove()
	{
		return this.isTraceJM_Remove;
	}
	public void setTraceJM_Remove(boolean isTraceJM_Remove)
	{
		this.isTraceJM_Remove = isTraceJM_Remove;
	}

	private boolean	isTraceJM_Rerip = false;
	public boolean isTraceJM_Rerip()
	{
		return this.isTraceJM_Rerip;
	}
	public void setTraceJM_Rerip(boolean isTraceJM_Rerip)
	{
		this.isTraceJM_Rerip = isTraceJM_Rerip;
	}

	private boolean	isTraceJM_Upload = false;
	public boolean isTraceJM_Upload()
	{
		return this.isTraceJM_Upload;
	}
	public void setTraceJM_Upload(boolean isTraceJM_Upload)
	{
		this.isTraceJM_Upload = isTraceJM_Upload;
	}

	/**
	 * isTraceJM_Preview is separate from the PM flags further down: it is saved under
	 * "JobManager", while the PM flags use "PreviewManager", so enabling one has no effect on the
	 * others.
	 */
	private boolean isTraceJM_Preview = false;
	public boolean isTraceJM_Preview()
	{
		return this.isTraceJM_Preview;
	}
	public void setTraceJM_Preview(boolean isTraceJM_Preview)
	{
		this.isTraceJM_Preview = isTraceJM_Preview;
	}

	private boolean	isTraceJM_SpoolList = false;
	public boolean isTraceJM_SpoolList()
	{
		return this.isTraceJM_SpoolList;
	}
	public void setTraceJM_SpoolList(boolean isTraceJM_SpoolList)
	{
		this.isTraceJM_SpoolList = isTraceJM_SpoolList;
	}

	private boolean	isTraceJM_PrintList = false;
	public boolean isTraceJM_PrintList()
	{
		return this.isTraceJM_PrintList;
	}
	public void setTraceJM_PrintList(boolean isTraceJM_PrintList)
	{
		this.isTraceJM_PrintList = isTraceJM_PrintList;
	}

	private boolean	isTraceJM_PrintedList = false;
	public boolean isTraceJM_PrintedList()
	{
		return this.isTraceJM_PrintedList;
	}
	public void setTraceJM_PrintedList(boolean isTraceJM_PrintedList)
	{
		this.isTraceJM_PrintedList = isTraceJM_PrintedList;
	}

	private boolean	isTraceJM_TrapList = false;
	public boolean isTraceJM_TrapList()
	{
		return this.isTraceJM_TrapList;
	}
	public void setTraceJM_TrapList(boolean isTraceJM_TrapList)
	{
		this.isTraceJM_TrapList = isTraceJM_TrapList;
	}

	/**
	 * The six PM flags, isTracePM_Refresh through isTracePM_PageReplace, belong to the
	 * "PreviewManager" section.
	 */
	private boolean	isTracePM_Refresh = false;
	public boolean isTracePM_Refresh()
	{
		return this.isTracePM_Refresh;
	}
	public void setTracePM_Refresh(boolean isTracePM_Refresh)
	{
		this.isTracePM_Refresh = isTracePM_Refresh;
	}

	private boolean	isTracePM_About = false;
	public boolean isTracePM_About()
	{
		return this.isTracePM_About;
	}
	public void setTracePM_About(boolean isTracePM_About)
	{
		this.isTracePM_About = isTracePM_About;
	}

	private boolean	isTracePM_Close = false;
	public boolean isTracePM_Close()
	{
		return this.isTracePM_Close;
	}
	public void setTracePM_Close(boolean isTracePM_Close)
	{
		this.isTracePM_Close = isTracePM_Close;
	}

	private boolean	isTracePM_Thumbnail = false;
	public boolean isTracePM_Thumbnail()
	{
		return this.isTracePM_Thumbnail;
	}
	public void setTracePM_Thumbnail(boolean isTracePM_Thumbnail)
	{
		this.isTracePM_Thumbnail = isTracePM_Thumbnail;
	}

	private boolean	isTracePM_ScreenView = false;
	public boolean isTracePM_ScreenView()
	{
		return this.isTracePM_ScreenView;
	}
	public void setTracePM_ScreenView(boolean isTracePM_ScreenView)
	{
		this.isTracePM_ScreenView = isTracePM_ScreenView;
	}

	private boolean	isTracePM_PageReplace = false;
	public boolean isTracePM_PageReplace()
	{
		return this.isTracePM_PageReplace;
	}
	public void setTracePM_PageReplace(boolean isTracePM_PageReplace)
	{
		this.isTracePM_PageReplace = isTracePM_PageReplace;
	}

	/**
	 * The seven TPLM flags, through isTraceTPLM_CurveData, belong to the "TemplateManager"
	 * section.
	 */
	private boolean	isTraceTPLM_GetList = false;
	public boolean isTraceTPLM_GetList()
	{
		return this.isTraceTPLM_GetList;
	}
	public void setTraceTPLM_GetList(boolean isTraceTPLM_GetList)
	{
		this.isTraceTPLM_GetList = isTraceTPLM_GetList;
	}

	private boolean isTraceTPLM_Get = false;
	public boolean isTraceTPLM_Get()
	{
		return this.isTraceTPLM_Get;
	}
	public void setTraceTPLM_Get(boolean isTraceTPLM_Get)
	{
		this.isTraceTPLM_Get = isTraceTPLM_Get;
	}

	private boolean	isTraceTPLM_Set = false;
	public boolean isTraceTPLM_Set()
	{
		return this.isTraceTPLM_Set;
	}
	public void setTraceTPLM_Set(boolean isTraceTPLM_Set)
	{
		this.isTraceTPLM_Set = isTraceTPLM_Set;
	}

	private boolean	isTraceTPLM_Del = false;
	public boolean isTraceTPLM_Del()
	{
		return this.isTraceTPLM_Del;
	}
	public void setTraceTPLM_Del(boolean isTraceTPLM_Del)
	{
		this.isTraceTPLM_Del = isTraceTPLM_Del;
	}

	private boolean	isTraceTPLM_Font = false;
	public boolean isTraceTPLM_Font()
	{
		return this.isTraceTPLM_Font;
	}
	public void setTraceTPLM_Font(boolean isTraceTPLM_Font)
	{
		this.isTraceTPLM_Font = isTraceTPLM_Font;
	}

	/**
	 * CurveName and CurveData have separate keys, so one can be on while the other is off.
	 */
	private boolean	isTraceTPLM_CurveName = false;
	public boolean isTraceTPLM_CurveName()
	{
		return this.isTraceTPLM_CurveName;
	}
	public void setTraceTPLM_CurveName(boolean isTraceTPLM_CurveName)
	{
		this.isTraceTPLM_CurveName = isTraceTPLM_CurveName;
	}

	private boolean	isTraceTPLM_CurveData = false;
	public boolean isTraceTPLM_CurveData()
	{
		return this.isTraceTPLM_CurveData;
	}
	public void setTraceTPLM_CurveData(boolean isTraceTPLM_CurveData)
	{
		this.isTraceTPLM_CurveData = isTraceTPLM_CurveData;
	}

	/**
	 * The five DM flags, through isTraceDM_TestFont, belong to the "DeviceManager" section.
	 */
	private boolean	isTraceDM_GetStatus = false;
	public boolean isTraceDM_GetStatus()
	{
		return this.isTraceDM_GetStatus;
	}
	public void setTraceDM_GetStatus(boolean isTraceDM_GetStatus)
	{
		this.isTraceDM_GetStatus = isTraceDM_GetStatus;
	}

	private boolean	isTraceDM_GetInfo = false;
	public boolean isTraceDM_GetInfo()
	{
		return this.isTraceDM_GetInfo;
	}
	public void setTraceDM_GetInfo(boolean isTraceDM_GetInfo)
	{
		this.isTraceDM_GetInfo = isTraceDM_GetInfo;
	}

	private boolean	isTraceDM_Reset = false;
	public boolean isTraceDM_Reset()
	{
		return this.isTraceDM_Reset;
	}
	public void setTraceDM_Reset(boolean isTraceDM_Reset)
	{
		this.isTraceDM_Reset = isTraceDM_Reset;
	}

	private boolean	isTraceDM_TestPage = false;
	public boolean isTraceDM_TestPage()
	{
		return this.isTraceDM_TestPage;
	}
	public void setTraceDM_TestPage(boolean isTraceDM_TestPage)
	{
		this.isTraceDM_TestPage = isTraceDM_TestPage;
	}

	private boolean	isTraceDM_TestFont = false;
	public boolean isTraceDM_TestFont()
	{
		return this.isTraceDM_TestFont;
	}
	public void setTraceDM_TestFont(boolean isTraceDM_TestFont)
	{
		this.isTraceDM_TestFont = isTraceDM_TestFont;
	}

	/**
	 * The five IM flags, through isTraceIM_Switch, belong to the "InputManager" section.
	 */
	private boolean	isTraceIM_Get = false;
	public boolean isTraceIM_Get()
	{
		return this.isTraceIM_Get;
	}
	public void setTraceIM_Get(boolean isTraceIM_Get)
	{
		this.isTraceIM_Get = isTraceIM_Get;
	}

	private boolean	isTraceIM_Add = false;
	public boolean isTraceIM_Add()
	{
		return this.isTraceIM_Add;
	}
	public void setTraceIM_Add(boolean isTraceIM_Add)
	{
		this.isTraceIM_Add = isTraceIM_Add;
	}

	private boolean	isTraceIM_Edit = false;
	public boolean isTraceIM_Edit()
	{
		return this.isTraceIM_Edit;
	}
	public void setTraceIM_Edit(boolean isTraceIM_Edit)
	{
		this.isTraceIM_Edit = isTraceIM_Edit;
	}

	private boolean	isTraceIM_Del = false;
	public boolean isTraceIM_Del()
	{
		return this.isTraceIM_Del;
	}
	public void setTraceIM_Del(boolean isTraceIM_Del)
	{
		this.isTraceIM_Del = isTraceIM_Del;
	}

	private boolean	isTraceIM_Switch = false;
	public boolean isTraceIM_Switch()
	{
		return this.isTraceIM_Switch;
	}
	public void setTraceIM_Switch(boolean isTraceIM_Switch)
	{
		this.isTraceIM_Switch = isTraceIM_Switch;
	}

	/**
	 * The four UM flags, through isTraceUM_Del, belong to the "UserManager" section.
	 */
	private boolean isTraceUM_Get = false;
	public boolean isTraceUM_Get()
	{
		return this.isTraceUM_Get;
	}
	public void setTraceUM_Get(boolean isTraceUM_Get)
	{
		this.isTraceUM_Get = isTraceUM_Get;
	}

	private boolean	isTraceUM_Add = false;
	public boolean isTraceUM_Add()
	{
		return this.isTraceUM_Add;
	}
	public void setTraceUM_Add(boolean isTraceUM_Add)
	{
		this.isTraceUM_Add = isTraceUM_Add;
	}

	private boolean	isTraceUM_Edit = false;
	public boolean isTraceUM_Edit()
	{
		return this.isTraceUM_Edit;
	}
	public void setTraceUM_Edit(boolean isTraceUM_Edit)
	{
		this.isTraceUM_Edit = isTraceUM_Edit;
	}

	private boolean	isTraceUM_Del = false;
	public boolean isTraceUM_Del()
	{
		return this.isTraceUM_Del;
	}
	public void setTraceUM_Del(boolean isTraceUM_Del)
	{
		this.isTraceUM_Del = isTraceUM_Del;
	}

	/**
	 * The three VM flags are stored in the "DiskManager" section, not in a section matching their
	 * prefix. A hand-edited trace file must put isTraceVM_GetList, isTraceVM_GetPolicy and
	 * isTraceVM_SetPolicy there, because loadSavedInstance looks them up only in that section.
	 */
	private boolean	isTraceVM_GetList = false;
	public boolean isTraceVM_GetList()
	{
		return this.isTraceVM_GetList;
	}
	public void setTraceVM_GetList(boolean isTraceVM_GetList)
	{
		this.isTraceVM_GetList = isTraceVM_GetList;
	}

	private boolean	isTraceVM_GetPolicy = false;
	public boolean isTraceVM_GetPolicy()
	{
		return this.isTraceVM_GetPolicy;
	}
	public void setTraceVM_GetPolicy(boolean isTraceVM_GetPolicy)
	{
		this.isTraceVM_GetPolicy = isTraceVM_GetPolicy;
	}

	private boolean	isTraceVM_SetPolicy = false;
	public boolean isTraceVM_SetPolicy()
	{
		return this.isTraceVM_SetPolicy;
	}
	public void setTraceVM_SetPolicy(boolean isTraceVM_SetPolicy)
	{
		this.isTraceVM_SetPolicy = isTraceVM_SetPolicy;
	}

	/**
	 * The seven AM flags, through isTraceAM_DelAll, belong to the "ArchiveManager" section.
	 */
	private boolean	isTraceAM_GetImport = false;
	public boolean isTraceAM_GetImport()
	{
		return this.isTraceAM_GetImport;
	}
	public void setTraceAM_GetImport(boolean isTraceAM_GetImport)
	{
		this.isTraceAM_GetImport = isTraceAM_GetImport;
	}

	private boolean	isTraceAM_GetExport = false;
	public boolean isTraceAM_GetExport()
	{
		return this.isTraceAM_GetExport;
	}
	public void setTraceAM_GetExport(boolean isTraceAM_GetExport)
	{
		this.isTraceAM_GetExport = isTraceAM_GetExport;
	}

	private boolean	isTraceAM_Action = false;
	public boolean isTraceAM_Action()
	{
		return this.isTraceAM_Action;
	}
	public void setTraceAM_Action(boolean isTraceAM_Action)
	{
		this.isTraceAM_Action = isTraceAM_Action;
	}

	private boolean	isTraceAM_Progress = false;
	public boolean isTraceAM_Progress()
	{
		return this.isTraceAM_Progress;
	}
	public void setTraceAM_Progress(boolean isTraceAM_Progress)
	{
		this.isTraceAM_Progress = isTraceAM_Progress;
	}

	private boolean	isTraceAM_Abort = false;
	public boolean isTraceAM_Abort()
	{
		return this.isTraceAM_Abort;
	}
	public void setTraceAM_Abort(boolean isTraceAM_Abort)
	{
		this.isTraceAM_Abort = isTraceAM_Abort;
	}

	private boolean	isTraceAM_Del = false;
	public boolean isTraceAM_Del()
	{
		return this.isTraceAM_Del;
	}
	public void setTraceAM_Del(boolean isTraceAM_Del)
	{
		this.isTraceAM_Del = isTraceAM_Del;
	}

	/**
	 * isTraceAM_DelAll has its own key and is not tied to isTraceAM_Del; turning one on leaves the
	 * other as it was.
	 */
	private boolean	isTraceAM_DelAll = false;
	public boolean isTraceAM_DelAll()
	{
		return this.isTraceAM_DelAll;
	}
	public void setTraceAM_DelAll(boolean isTraceAM_DelAll)
	{
		this.isTraceAM_DelAll = isTraceAM_DelAll;
	}

	/**
	 * The three TM flags, through isTraceTM_SystemLog, belong to the "ToolsManager" section and
	 * end the list of flags.
	 */
	private boolean	isTraceTM_PPD = false;
	public boolean isTraceTM_PPD()
	{
		return this.isTraceTM_PPD;
	}
	public void setTraceTM_PPD(boolean isTraceTM_PPD)
	{
		this.isTraceTM_PPD = isTraceTM_PPD;
	}

	private boolean isTraceTM_JobLog = false;
	public boolean isTraceTM_JobLog()
	{
		return this.isTraceTM_JobLog;
	}
	public void setTraceTM_JobLog(boolean isTraceTM_JobLog)
	{
		this.isTraceTM_JobLog = isTraceTM_JobLog;
	}

	private boolean	isTraceTM_SystemLog = false;
	public boolean isTraceTM_SystemLog()
	{
		return this.isTraceTM_SystemLog;
	}
	public void setTraceTM_SystemLog(boolean isTraceTM_SystemLog)
	{
		this.isTraceTM_SystemLog = isTraceTM_SystemLog;
	}
	/**
	 * Factory whose flags come from the file rather than from the field defaults. If any value
	 * fails to parse, the exception from loadSavedInstance leaves this method and no object is
	 * returned, so callers never receive a half-filled result. A null traceFile fails on the first
	 * get call.
	 */
	public static TraceOptionParameter createInstance(INIFileAccessor traceFile)
	{
		TraceOptionParameter traceParam = new TraceOptionParameter();
		// loadSavedInstance assigns all 57 fields, so the constructor's false defaults are
		// overwritten whenever it returns normally.
		traceParam.loadSavedInstance(traceFile);
		return traceParam;
	}
	/**
	 * Overwrites every flag from traceFile with one get call per flag, using the section and key
	 * pairs below and "0" as the third argument of each call. A flag is enabled only when
	 * Integer.parseInt gives exactly 1; any other integer disables it. It can be called on an
	 * existing object to reload settings, replacing values set earlier by setTrace or the single
	 * setters.
	 */
	public void loadSavedInstance(INIFileAccessor traceFile)
	{
		// Worked values: "1" and "01" parse to 1 and give true. "0", "2" and "-1" parse to other
		// integers and give false. "true", "", " 1" with a leading space, or a null value make
		// Integer.parseInt throw NumberFormatException. That exception is not caught, so flags
		// assigned on earlier lines keep their new values and later ones keep their old ones.
		this.isTraceLogIn = (Integer.parseInt(traceFile.get("Framework", "isTraceLogIn", "0")) == 1) ? true : false;
		this.isTraceLogOut = (Integer.parseInt(traceFile.get("Framework", "isTraceLogOut", "0")) == 1) ? true : false;
		this.isTraceKeepAlive = (Integer.parseInt(traceFile.get("Framework", "isTraceKeepAlive", "0")) == 1) ? true : false;
		// The section changes to "JobManager" here. Each key string must match the one in
		// saveCurrentInstance character for character, or a saved setting will not be read back.
		this.isTraceJM_TPLConfig = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_TPLConfig", "0")) == 1) ? true : false;
		this.isTraceJM_DeviceOp = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_DeviceOp", "0")) == 1) ? true : false;
		this.isTraceJM_JobAbout = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_JobAbout", "0")) == 1) ? true : false;
		this.isTraceJM_JobMove = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_JobMove", "0")) == 1) ? true : false;
		this.isTraceJM_Hold = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_Hold", "0")) == 1) ? true : false;
		this.isTraceJM_Redo = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_Redo", "0")) == 1) ? true : false;
		this.isTraceJM_Remove = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_Remove", "0")) == 1) ? true : false;
		this.isTraceJM_Rerip = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_Rerip", "0")) == 1) ? true : false;
		this.isTraceJM_Upload = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_Upload", "0")) == 1) ? true : false;
		this.isTraceJM_Preview = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_Preview", "0")) == 1) ? true : false;
		this.isTraceJM_SpoolList = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_SpoolList", "0")) == 1) ? true : false;
		this.isTraceJM_PrintList = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_PrintList", "0")) == 1) ? true : false;
		this.isTraceJM_PrintedList = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_PrintedList", "0")) == 1) ? true : false;
		this.isTraceJM_TrapList = (Integer.parseInt(traceFile.get("JobManager", "isTraceJM_TrapList", "0")) == 1) ? true : false;
		// The PM keys, like all keys here, repeat the field name verbatim, including the isTrace
		// prefix and the underscore.
		this.isTracePM_Refresh = (Integer.parseInt(traceFile.get("PreviewManager", "isTracePM_Refresh", "0")) == 1) ? true : false;
		this.isTracePM_About = (Integer.parseInt(traceFile.get("PreviewManager", "isTracePM_About", "0")) == 1) ? true : false;
		this.isTracePM_Close = (Integer.parseInt(traceFile.get("PreviewManager", "isTracePM_Close", "0")) == 1) ? true : false;
		this.isTracePM_Thumbnail = (Integer.parseInt(traceFile.get("PreviewManager", "isTracePM_Thumbnail", "0")) == 1) ? true : false;
		this.isTracePM_ScreenView = (Integer.parseInt(traceFile.get("PreviewManager", "isTracePM_ScreenView", "0")) == 1) ? true : false;
		this.isTracePM_PageReplace = (Integer.parseInt(traceFile.get("PreviewManager", "isTracePM_PageReplace", "0")) == 1) ? true : false;
		this.isTraceTPLM_GetList = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_GetList", "0")) == 1) ? true : false;
		this.isTraceTPLM_Get = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_Get", "0")) == 1) ? true : false;
		this.isTraceTPLM_Set = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_Set", "0")) == 1) ? true : false;
		this.isTraceTPLM_Del = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_Del", "0")) == 1) ? true : false;
		this.isTraceTPLM_Font = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_Font", "0")) == 1) ? true : false;
		this.isTraceTPLM_CurveName = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_CurveName", "0")) == 1) ? true : false;
		this.isTraceTPLM_CurveData = (Integer.parseInt(traceFile.get("TemplateManager", "isTraceTPLM_CurveData", "0")) == 1) ? true : false;
		this.isTraceDM_GetStatus = (Integer.parseInt(traceFile.get("DeviceManager", "isTraceDM_GetStatus", "0")) == 1) ? true : false;
		this.isTraceDM_GetInfo = (Integer.parseInt(traceFile.get("DeviceManager", "isTraceDM_GetInfo", "0")) == 1) ? true : false;
		this.isTraceDM_Reset = (Integer.parseInt(traceFile.get("DeviceManager", "isTraceDM_Reset", "0")) == 1) ? true : false;
		this.isTraceDM_TestPage = (Integer.parseInt(traceFile.get("DeviceManager", "isTraceDM_TestPage", "0")) == 1) ? true : false;
		this.isTraceDM_TestFont = (Integer.parseInt(traceFile.get("DeviceManager", "isTraceDM_TestFont", "0")) == 1) ? true : false;
		this.isTraceIM_Get = (Integer.parseInt(traceFile.get("InputManager", "isTraceIM_Get", "0")) == 1) ? true : false;
		this.isTraceIM_Add = (Integer.parseInt(traceFile.get("InputManager", "isTraceIM_Add", "0")) == 1) ? true : false;
		this.isTraceIM_Edit = (Integer.parseInt(traceFile.get("InputManager", "isTraceIM_Edit", "0")) == 1) ? true : false;
		this.isTraceIM_Del = (Integer.parseInt(traceFile.get("InputManager", "isTraceIM_Del", "0")) == 1) ? true : false;
		this.isTraceIM_Switch = (Integer.parseInt(traceFile.get("InputManager", "isTraceIM_Switch", "0")) == 1) ? true : false;
		this.isTraceUM_Get = (Integer.parseInt(traceFile.get("UserManager", "isTraceUM_Get", "0")) == 1) ? true : false;
		this.isTraceUM_Add = (Integer.parseInt(traceFile.get("UserManager", "isTraceUM_Add", "0")) == 1) ? true : false;
		this.isTraceUM_Edit = (Integer.parseInt(traceFile.get("UserManager", "isTraceUM_Edit", "0")) == 1) ? true : false;
		this.isTraceUM_Del = (Integer.parseInt(traceFile.get("UserManager", "isTraceUM_Del", "0")) == 1) ? true : false;
		// These three VM keys are looked up in "DiskManager", matching where saveCurrentInstance
		// writes them.
		this.isTraceVM_GetList = (Integer.parseInt(traceFile.get("DiskManager", "isTraceVM_GetList", "0")) == 1) ? true : false;
		this.isTraceVM_GetPolicy = (Integer.parseInt(traceFile.get("DiskManager", "isTraceVM_GetPolicy", "0")) == 1) ? true : false;
		this.isTraceVM_SetPolicy = (Integer.parseInt(traceFile.get("DiskManager", "isTraceVM_SetPolicy", "0")) == 1) ? true : false;
		this.isTraceAM_GetImport = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_GetImport", "0")) == 1) ? true : false;
		this.isTraceAM_GetExport = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_GetExport", "0")) == 1) ? true : false;
		this.isTraceAM_Action = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_Action", "0")) == 1) ? true : false;
		this.isTraceAM_Progress = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_Progress", "0")) == 1) ? true : false;
		this.isTraceAM_Abort = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_Abort", "0")) == 1) ? true : false;
		this.isTraceAM_Del = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_Del", "0")) == 1) ? true : false;
		this.isTraceAM_DelAll = (Integer.parseInt(traceFile.get("ArchiveManager", "isTraceAM_DelAll", "0")) == 1) ? true : false;
		this.isTraceTM_PPD = (Integer.parseInt(traceFile.get("ToolsManager", "isTraceTM_PPD", "0")) == 1) ? true : false;
		this.isTraceTM_JobLog = (Integer.parseInt(traceFile.get("ToolsManager", "isTraceTM_JobLog", "0")) == 1) ? true : false;
		// This is the last of the 57 reads; once it completes, every field reflects the file.
		this.isTraceTM_SystemLog = (Integer.parseInt(traceFile.get("ToolsManager", "isTraceTM_SystemLog", "0")) == 1) ? true : false;
	}
	
	/**
	 * Passes all 57 flags to traceFile.add, one call per flag, in the same section and key layout
	 * that loadSavedInstance reads. True is written as "1" and false as "0", and both parse back
	 * to the same boolean. Saving and then loading with the same accessor therefore reproduces the
	 * current state. This method writes no file itself; it only hands the values to add.
	 */
	public void saveCurrentInstance(INIFileAccessor traceFile)
	{
		// Only the strings "1" and "0" are produced, so keys written by this method never trigger
		// the parse failures described in loadSavedInstance.
		traceFile.add("Framework", "isTraceLogIn",			isTraceLogIn ? "1" : "0");
		traceFile.add("Framework", "isTraceLogOut",			isTraceLogOut ? "1" : "0");
		traceFile.add("Framework", "isTraceKeepAlive",		isTraceKeepAlive ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_TPLConfig",	isTraceJM_TPLConfig ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_DeviceOp",	isTraceJM_DeviceOp ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_JobAbout",	isTraceJM_JobAbout ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_JobMove",	isTraceJM_JobMove ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_Hold",		isTraceJM_Hold ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_Redo",		isTraceJM_Redo ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_Remove",		isTraceJM_Remove ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_Rerip",		isTraceJM_Rerip ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_Upload",		isTraceJM_Upload ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_Preview",	isTraceJM_Preview ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_SpoolList",	isTraceJM_SpoolList ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_PrintList",	isTraceJM_PrintList ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_PrintedList",isTraceJM_PrintedList ? "1" : "0");
		traceFile.add("JobManager", "isTraceJM_TrapList",	isTraceJM_TrapList ? "1" : "0");
		// Sections are written group by group in the same order as the reads, with
		// "PreviewManager" starting here.
		traceFile.add("PreviewManager", "isTracePM_Refresh",	isTracePM_Refresh ? "1" : "0");
		traceFile.add("PreviewManager", "isTracePM_About",		isTracePM_About ? "1" : "0");
		traceFile.add("PreviewManager", "isTracePM_Close",		isTracePM_Close ? "1" : "0");
		traceFile.add("PreviewManager", "isTracePM_Thumbnail",	isTracePM_Thumbnail ? "1" : "0");
		traceFile.add("PreviewManager", "isTracePM_ScreenView",	isTracePM_ScreenView ? "1" : "0");
		traceFile.add("PreviewManager", "isTracePM_PageReplace",	isTracePM_PageReplace ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_GetList",		isTraceTPLM_GetList ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_Get",			isTraceTPLM_Get ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_Set",			isTraceTPLM_Set ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_Del",			isTraceTPLM_Del ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_Font",		isTraceTPLM_Font ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_CurveName",	isTraceTPLM_CurveName ? "1" : "0");
		traceFile.add("TemplateManager", "isTraceTPLM_CurveData",	isTraceTPLM_CurveData ? "1" : "0");
		traceFile.add("DeviceManager", "isTraceDM_GetStatus",	isTraceDM_GetStatus ? "1" : "0");
		traceFile.add("DeviceManager", "isTraceDM_GetInfo",		isTraceDM_GetInfo ? "1" : "0");
		traceFile.add("DeviceManager", "isTraceDM_Reset",		isTraceDM_Reset ? "1" : "0");
		traceFile.add("DeviceManager", "isTraceDM_TestPage",	isTraceDM_TestPage ? "1" : "0");
		traceFile.add("DeviceManager", "isTraceDM_TestFont",	isTraceDM_TestFont ? "1" : "0");
		traceFile.add("InputManager", "isTraceIM_Get",		isTraceIM_Get ? "1" : "0");
		traceFile.add("InputManager", "isTraceIM_Add",		isTraceIM_Add ? "1" : "0");
		traceFile.add("InputManager", "isTraceIM_Edit",		isTraceIM_Edit ? "1" : "0");
		traceFile.add("InputManager", "isTraceIM_Del",		isTraceIM_Del ? "1" : "0");
		traceFile.add("InputManager", "isTraceIM_Switch",	isTraceIM_Switch ? "1" : "0");
		traceFile.add("UserManager", "isTraceUM_Get",	isTraceUM_Get ? "1" : "0");
		traceFile.add("UserManager", "isTraceUM_Add",	isTraceUM_Add ? "1" : "0");
		traceFile.add("UserManager", "isTraceUM_Edit",	isTraceUM_Edit ? "1" : "0");
		traceFile.add("UserManager", "isTraceUM_Del",	isTraceUM_Del ? "1" : "0");
		// The VM flags are written to "DiskManager", the section loadSavedInstance reads them
		// from.
		traceFile.add("DiskManager", "isTraceVM_GetList",	isTraceVM_GetList ? "1" : "0");
		traceFile.add("DiskManager", "isTraceVM_GetPolicy",	isTraceVM_GetPolicy ? "1" : "0");
		traceFile.add("DiskManager", "isTraceVM_SetPolicy",	isTraceVM_SetPolicy ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_GetImport",	isTraceAM_GetImport ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_GetExport",	isTraceAM_GetExport ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_Action",		isTraceAM_Action ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_Progress",	isTraceAM_Progress ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_Abort",		isTraceAM_Abort ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_Del",		isTraceAM_Del ? "1" : "0");
		traceFile.add("ArchiveManager", "isTraceAM_DelAll",		isTraceAM_DelAll ? "1" : "0");
		traceFile.add("ToolsManager", "isTraceTM_PPD",		isTraceTM_PPD ? "1" : "0");
		traceFile.add("ToolsManager", "isTraceTM_JobLog",	isTraceTM_JobLog ? "1" : "0");
		// This is the last of the 57 writes; a flag added to the class needs its own line here to
		// be persisted.
		traceFile.add("ToolsManager", "isTraceTM_SystemLog",isTraceTM_SystemLog ? "1" : "0");
	}
	
	/**
	 * Returns a new TraceOptionParameter whose 57 flags equal this object's at the moment of the
	 * call. Every field is a primitive boolean, so later changes to the copy never affect the
	 * original, and the reverse also holds. The return type is Object, so callers cast the result
	 * to TraceOptionParameter.
	 */
	public Object clone()
	{
		try 
		{
			// Object.clone allocates a copy of the same runtime class and already copies every
			// field value, because the class implements Cloneable.
			TraceOptionParameter ojbectClone = (TraceOptionParameter)super.clone();
			
			// These assignments store, field for field, the same values the copy already received
			// from super.clone.
			ojbectClone.isTraceLogIn	= isTraceLogIn;
			ojbectClone.isTraceLogOut	= isTraceLogOut;
			ojbectClone.isTraceKeepAlive= isTraceKeepAlive;
			ojbectClone.isTraceJM_TPLConfig	= isTraceJM_TPLConfig;
			ojbectClone.isTraceJM_DeviceOp	= isTraceJM_DeviceOp;
			ojbectClone.isTraceJM_JobAbout	= isTraceJM_JobAbout;
			ojbectClone.isTraceJM_JobMove	= isTraceJM_JobMove;
			ojbectClone.isTraceJM_Hold		= isTraceJM_Hold;
			ojbectClone.isTraceJM_Redo		= isTraceJM_Redo;
			ojbectClone.isTraceJM_Remove	= isTraceJM_Remove;
			ojbectClone.isTraceJM_Rerip		= isTraceJM_Rerip;
			ojbectClone.isTraceJM_Upload	= isTraceJM_Upload;
			ojbectClone.isTraceJM_Preview	= isTraceJM_Preview;
			ojbectClone.isTraceJM_SpoolList	= isTraceJM_SpoolList;
			ojbectClone.isTraceJM_PrintList	= isTraceJM_PrintList;
			ojbectClone.isTraceJM_PrintedList	= isTraceJM_PrintedList;
			ojbectClone.isTraceJM_TrapList		= isTraceJM_TrapList;
			ojbectClone.isTracePM_Refresh	= isTracePM_Refresh;
			ojbectClone.isTracePM_About		= isTracePM_About;
			ojbectClone.isTracePM_Close		= isTracePM_Close;
			ojbectClone.isTracePM_Thumbnail	= isTracePM_Thumbnail;
			ojbectClone.isTracePM_ScreenView	= isTracePM_ScreenView;
			ojbectClone.isTracePM_PageReplace	= isTracePM_PageReplace;
			ojbectClone.isTraceTPLM_GetList	= isTraceTPLM_GetList;
			ojbectClone.isTraceTPLM_Get		= isTraceTPLM_Get;
			ojbectClone.isTraceTPLM_Set		= isTraceTPLM_Set;
			ojbectClone.isTraceTPLM_Del		= isTraceTPLM_Del;
			ojbectClone.isTraceTPLM_Font	= isTraceTPLM_Font;
			ojbectClone.isTraceTPLM_CurveName	= isTraceTPLM_CurveName;
			ojbectClone.isTraceTPLM_CurveData	= isTraceTPLM_CurveData;
			ojbectClone.isTraceDM_GetStatus	= isTraceDM_GetStatus;
			ojbectClone.isTraceDM_GetInfo	= isTraceDM_GetInfo;
			ojbectClone.isTraceDM_Reset		= isTraceDM_Reset;
			ojbectClone.isTraceDM_TestPage	= isTraceDM_TestPage;
			ojbectClone.isTraceDM_TestFont	= isTraceDM_TestFont;
			ojbectClone.isTraceIM_Get		= isTraceIM_Get;
			ojbectClone.isTraceIM_Add		= isTraceIM_Add;
			ojbectClone.isTraceIM_Edit		= isTraceIM_Edit;
			ojbectClone.isTraceIM_Del		= isTraceIM_Del;
			ojbectClone.isTraceIM_Switch	= isTraceIM_Switch;
			ojbectClone.isTraceUM_Get		= isTraceUM_Get;
			ojbectClone.isTraceUM_Add		= isTraceUM_Add;
			ojbectClone.isTraceUM_Edit		= isTraceUM_Edit;
			ojbectClone.isTraceUM_Del		= isTraceUM_Del;
			ojbectClone.isTraceVM_GetList	= isTraceVM_GetList;
			ojbectClone.isTraceVM_GetPolicy	= isTraceVM_GetPolicy;
			ojbectClone.isTraceVM_SetPolicy	= isTraceVM_SetPolicy;
			ojbectClone.isTraceAM_GetImport	= isTraceAM_GetImport;
			ojbectClone.isTraceAM_GetExport	= isTraceAM_GetExport;
			ojbectClone.isTraceAM_Action	= isTraceAM_Action;
			ojbectClone.isTraceAM_Progress	= isTraceAM_Progress;
			ojbectClone.isTraceAM_Abort		= isTraceAM_Abort;
			ojbectClone.isTraceAM_Del		= isTraceAM_Del;
			ojbectClone.isTraceAM_DelAll	= isTraceAM_DelAll;
			ojbectClone.isTraceTM_PPD		= isTraceTM_PPD;
			ojbectClone.isTraceTM_JobLog	= isTraceTM_JobLog;
			ojbectClone.isTraceTM_SystemLog	= isTraceTM_SystemLog;
			
			// The copy holds all 57 flags of this object.
			return ojbectClone;
		} 
		catch (CloneNotSupportedException e) 
		{
			// Object.clone throws CloneNotSupportedException only for classes that do not
			// implement Cloneable, and this class does. Converting it to InternalError keeps the
			// checked exception out of the method signature.
			throw new InternalError();
		}
	}
}
