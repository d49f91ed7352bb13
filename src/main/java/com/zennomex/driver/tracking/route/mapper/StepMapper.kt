package com.zennomex.driver.tracking.route.mapper

class StepMapper
