package com.zennomex.driver.tracking.route.mapper

class RouteWithTrafficMapper(
    private val stepMapper: StepMapper
)
